/*
 * Keeps a drawable's children in a growable array inside a separate state object. A state built
 * from another one starts with that state's children but adds to an array of its own.
 */
package drawable.wrapper;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Drawable whose children live in a ContainerState, which copies of the drawable can share.
 */
abstract class ContainerDrawable extends Drawable {

	private ContainerState containerState;

	void setContainerState(ContainerState state) {
		containerState = state;
	}

	abstract static class ContainerState {

		private Drawable[] children;
		private int childCount;

		/**
		 * A copy starts with the original's children in an array of its own.
		 */
		ContainerState(ContainerState orig, ContainerDrawable owner, Resources res) {
			if (orig != null) {
				children = orig.children.clone();
				childCount = orig.childCount;
			} else {
				// A fresh state starts with room for ten children and none in use.
				children = new Drawable[10];
			}
		}

		final int getCapacity() {
			return children.length;
		}

		final int getChildCount() {
			return childCount;
		}

		/**
		 * Keeps the first oldSize entries; an oldSize above the current length makes arraycopy
		 * throw IndexOutOfBoundsException.
		 */
		public void growArray(int oldSize, int newSize) {
			Drawable[] newChildren = new Drawable[newSize];
			System.arraycopy(children, 0, newChildren, 0, oldSize);
			children = newChildren;
		}

		/**
		 * Returns the new child's index, growing the arrays by ten when they are full.
		 */
		final int addChild(Drawable drawable) {
			if (childCount == children.length) {
				growArray(childCount, childCount + 10);
			}
			children[childCount] = drawable;
			// Example: with ten children held, the eleventh grows the array to twenty and gets
			// index 10.
			return childCount++;
		}

		abstract void mutate();
	}
}
