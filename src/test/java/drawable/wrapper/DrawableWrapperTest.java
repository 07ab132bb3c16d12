/*
 * Tests two drawable building blocks. A wrapper must pass bounds, state and alpha to the drawable
 * it wraps and become that drawable's callback. A state list must match state sets in insertion
 * order, keep them when copied and mutate its state only once.
 */
package drawable.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DrawableWrapper forwards to the wrapped drawable; StatefulDrawable keeps and matches state sets. */
@RunWith(RobolectricTestRunner.class)
public class DrawableWrapperTest {

    private static final int PRESSED = android.R.attr.state_pressed;
    private static final int CHECKED = android.R.attr.state_checked;
    private static final int FOCUSED = android.R.attr.state_focused;

    @Test
    public void wrapperForwardsBoundsStateAndAlpha() {
        ColorDrawable wrapped = new ColorDrawable(Color.RED);
        // An empty anonymous subclass is enough to create the wrapper.
        DrawableWrapper wrapper = new DrawableWrapper(wrapped) {
        };
        wrapper.setBounds(1, 2, 30, 40);
        assertEquals(new Rect(1, 2, 30, 40), wrapped.getBounds());
        wrapper.setState(new int[] {PRESSED});
        assertArrayEquals(new int[] {PRESSED}, wrapped.getState());
        wrapper.setAlpha(0);
        assertEquals(0, wrapped.getAlpha());
        assertSame(wrapper, wrapped.getCallback());
    }

    static final class States extends StatefulDrawable.StateListState {
        /**
         * Counts calls to mutate, so the test can see how often the drawable mutated its state.
         */
        int mutations;

        States(States orig) {
            super(orig, null, null);
        }

        @Override
        void mutate() {
            mutations++;
        }
    }

    /**
     * Minimal concrete drawable in which only the state handling under test has behaviour.
     */
    static final class Stateful extends StatefulDrawable {
        Stateful(StateListState state) {
            super(state);
        }

        @Override
        protected boolean onStateChange(int[] stateSet) {
            return false;
        }

        @Override
        public void draw(Canvas canvas) {
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    @Test
    public void stateSetsMatchInOrderAndSurviveGrowing() {
        States states = new States(null);
        assertEquals(0, states.addStateSet(new int[] {PRESSED}, new ColorDrawable()));
        for (int i = 1; i <= 10; i++) {
            // Ten CHECKED sets take indices 1 to 10, which puts FOCUSED at 11 and the count at 12.
            states.addStateSet(new int[] {CHECKED}, new ColorDrawable());
        }
        assertEquals(11, states.addStateSet(new int[] {FOCUSED}, new ColorDrawable()));
        assertEquals(12, states.getChildCount());

        // Both the PRESSED set and the CHECKED sets match this state; the lowest index wins,
        // giving 0.
        assertEquals(0, states.indexOfStateSet(new int[] {PRESSED, CHECKED}));
        // Index 1 is the first CHECKED set, found before the FOCUSED set at 11.
        assertEquals(1, states.indexOfStateSet(new int[] {CHECKED, FOCUSED}));
        assertEquals(11, states.indexOfStateSet(new int[] {FOCUSED}));
        // A state that matches no set gives -1.
        assertEquals(-1, states.indexOfStateSet(new int[] {android.R.attr.state_selected}));
        // A copy made from the filled state finds the same index.
        assertEquals(11, new States(states).indexOfStateSet(new int[] {FOCUSED}));

        Stateful drawable = new Stateful(states);
        drawable.mutate();
        drawable.mutate();
        // Two mutate calls on the drawable reach the state only once.
        assertEquals(1, states.mutations);
    }
}
