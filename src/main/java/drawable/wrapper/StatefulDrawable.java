/*
 * Base for drawables that pick one child by view state. The children live in ContainerState, and
 * StateListState keeps a state set for each child at the same index. Subclasses choose the child
 * in onStateChange. applyTheme runs that choice again after theming, and mutate calls the state's
 * own mutate at most once.
 */
package drawable.wrapper;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

abstract class StatefulDrawable extends ContainerDrawable {

	/**
	 * Typed view of the container state. It is set only when setContainerState receives a
	 * StateListState and stays null otherwise.
	 */
	private StateListState state;
	private boolean mutated;

	StatefulDrawable(StateListState stateListState) {
		if (stateListState != null) {
			setContainerState(stateListState);
		}
	}

	@Override
	public void applyTheme(Resources.Theme theme) {
		super.applyTheme(theme);

		// Re-evaluates the current state after theming so the chosen child reflects the themed
		// resources.
		onStateChange(getState());
	}

	@Override
	void setContainerState(ContainerState containerState) {
		super.setContainerState(containerState);

		if (containerState instanceof StateListState) {
			state = (StateListState) containerState;
		}
	}

	/**
	 * Turns an item's attributes into a state set. Each attribute with a resource id, other than
	 * id and drawable, adds that id, negated when its boolean value is false. Example:
	 * state_pressed="true" and state_enabled="false" give {pressed, -enabled}, and trimStateSet
	 * cuts the array to the i entries written.
	 */
	int[] getStateFromAttributes(AttributeSet set) {
		final int count = set.getAttributeCount();
		int[] states = new int[count];
		int i = 0;
		for (int j = 0; j < count; j++) {
			final int stateResId = set.getAttributeNameResource(j);
			if (stateResId != 0 && stateResId != android.R.attr.id && stateResId != android.R.attr.drawable) {
				states[i++] = set.getAttributeBooleanValue(j, false) ? stateResId : -stateResId;
			}
		}
		states = StateSet.trimStateSet(states, i);
		return states;
	}

	@Override
	abstract protected boolean onStateChange(int[] stateSet);

	@Override
	public Drawable mutate() {
		if (!mutated && super.mutate() == this) {
			state.mutate();
			mutated = true;
		}
		return this;
	}



	abstract static class StateListState extends ContainerState {

		/**
		 * Runs parallel to the children, so stateSets[i] belongs to child i. The copy constructor
		 * shares the orig array rather than copying it.
		 */
		int[][] stateSets;

		StateListState(StateListState orig, StatefulDrawable owner, Resources res) {
			super(orig, owner, res);

			if (orig != null) {
				stateSets = orig.stateSets;
			} else {
				stateSets = new int[getCapacity()][];
			}
		}

		/**
		 * Returns the first match, so the order children were added decides priority. Returns -1
		 * if nothing matches.
		 */
		int indexOfStateSet(int[] stateSet) {
			final int[][] stateSets = this.stateSets;
			final int N = getChildCount();
			for (int i = 0; i < N; i++) {
				if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public void growArray(int oldSize, int newSize) {
			super.growArray(oldSize, newSize);

			final int[][] newStateSets = new int[newSize][];
			System.arraycopy(stateSets, 0, newStateSets, 0, oldSize);
			stateSets = newStateSets;
		}

		int addStateSet(int[] stateSet, Drawable drawable) {
			final int pos = addChild(drawable);
			// addChild returns the new child's index, and storing the set at that same index keeps
			// the two arrays aligned.
			stateSets[pos] = stateSet;
			return pos;
		}

		@Override
		abstract void mutate();
	}
}
