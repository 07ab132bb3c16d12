/*
 * Forwards nearly every Drawable call to one inner drawable and registers itself as that
 * drawable's callback, so the inner drawable's redraw and scheduling requests come back out as
 * requests for the wrapper. Subclasses inherit this pass-through and override only what differs.
 * setWrapped is the one place the inner drawable changes. Every forwarding method dereferences it,
 * so it must be non-null before any of them runs.
 */
package drawable.wrapper;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public abstract class DrawableWrapper extends Drawable implements Drawable.Callback {

	/**
	 * The inner drawable that receives the forwarded calls; while it is held, its callback points
	 * back at this wrapper.
	 */
	private Drawable wrapped;

	public DrawableWrapper(Drawable drawable) {
		setWrapped(drawable);
	}

	public Drawable getWrapped() {
		return wrapped;
	}

	/**
	 * Detaches the previous inner drawable's callback before attaching to the new one, so the old
	 * drawable can no longer invalidate or schedule through this wrapper. Null just empties the
	 * slot. Bounds, level, state and alpha are not copied over to the new drawable here.
	 */
	public void setWrapped(Drawable drawable) {
		Drawable old = wrapped;
		if (old != null) {
			old.setCallback(null);
		}
		wrapped = drawable;
		if (drawable != null) {
			drawable.setCallback(this);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		wrapped.draw(canvas);
	}

	@Override
	public int getChangingConfigurations() {
		return wrapped.getChangingConfigurations();
	}

	@Override
	public Drawable getCurrent() {
		return wrapped.getCurrent();
	}

	@Override
	public int getIntrinsicHeight() {
		return wrapped.getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return wrapped.getIntrinsicWidth();
	}

	@Override
	public int getMinimumHeight() {
		return wrapped.getMinimumHeight();
	}

	@Override
	public int getMinimumWidth() {
		return wrapped.getMinimumWidth();
	}

	@Override
	public int getOpacity() {
		return wrapped.getOpacity();
	}

	@Override
	public boolean getPadding(Rect rect) {
		return wrapped.getPadding(rect);
	}

	@Override
	public int[] getState() {
		return wrapped.getState();
	}

	@Override
	public Region getTransparentRegion() {
		return wrapped.getTransparentRegion();
	}

	/**
	 * Re-raises the inner drawable's invalidation as this wrapper's own, so whoever holds the
	 * wrapper's callback redraws; the who argument is not used.
	 */
	@Override
	public void invalidateDrawable(Drawable who) {
		invalidateSelf();
	}

	@Override
	public boolean isAutoMirrored() {
		// The auto-mirror, hotspot and tint calls go through DrawableCompat so they work across
		// platform versions.
		return DrawableCompat.isAutoMirrored(wrapped);
	}

	@Override
	public boolean isStateful() {
		return wrapped.isStateful();
	}

	@Override
	public void jumpToCurrentState() {
		wrapped.jumpToCurrentState();
	}

	/**
	 * Keeps the inner drawable's bounds equal to the wrapper's, so both draw into the same
	 * rectangle.
	 */
	@Override
	protected void onBoundsChange(Rect bounds) {
		wrapped.setBounds(bounds);
	}

	@Override
	protected boolean onLevelChange(int level) {
		return wrapped.setLevel(level);
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		// Reschedules the inner drawable's animation frames under this wrapper, so the host sees
		// the wrapper as the scheduled drawable.
		scheduleSelf(what, when);
	}

	@Override
	public void setAlpha(int alpha) {
		wrapped.setAlpha(alpha);
	}

	@Override
	public void setAutoMirrored(boolean mirrored) {
		DrawableCompat.setAutoMirrored(wrapped, mirrored);
	}

	@Override
	public void setChangingConfigurations(int configs) {
		wrapped.setChangingConfigurations(configs);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		wrapped.setColorFilter(cf);
	}

	@Override
	public void setDither(boolean dither) {
		wrapped.setDither(dither);
	}

	@Override
	public void setFilterBitmap(boolean filter) {
		wrapped.setFilterBitmap(filter);
	}

	@Override
	public void setHotspot(float x, float y) {
		DrawableCompat.setHotspot(wrapped, x, y);
	}

	@Override
	public void setHotspotBounds(int left, int top, int right, int bottom) {
		DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom);
	}

	@Override
	public boolean setState(int[] stateSet) {
		return wrapped.setState(stateSet);
	}

	@Override
	public void setTint(int tintColor) {
		DrawableCompat.setTint(wrapped, tintColor);
	}

	@Override
	public void setTintList(ColorStateList tint) {
		DrawableCompat.setTintList(wrapped, tint);
	}

	@Override
	public void setTintMode(PorterDuff.Mode tintMode) {
		DrawableCompat.setTintMode(wrapped, tintMode);
	}

	@Override
	public boolean setVisible(boolean visible, boolean restart) {
		return super.setVisible(visible, restart) || wrapped.setVisible(visible, restart);
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		unscheduleSelf(what);
	}
}
