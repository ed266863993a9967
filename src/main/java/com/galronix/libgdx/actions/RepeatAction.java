package com.galronix.libgdx.actions;

import com.badlogic.gdx.scenes.scene2d.actions.DelegateAction;

public class RepeatAction  extends DelegateAction{
	static public final int FOREVER = -1;

	private int repeatCount;
	private int executedCount;
	private boolean finished;

	protected synchronized boolean delegate (float delta) {
		// A count of zero finishes at once. FOREVER never matches, because executedCount grows
		// only for positive counts.
		if (executedCount == repeatCount) return true;

		if (action.act(delta)) {
			// After finish(), this run of the delegate is the last, and it is not restarted.
			if (finished) return true;
			if (repeatCount > 0) executedCount++;
			// Count 3 ends after the third completion.
			if (executedCount == repeatCount) return true;
			if (action != null) action.restart();
		}
		return false;
	}

	/** Prevents this repeat action from repeating again. The delegate action will be completed, but it's
	 * {@link #restart()} method won't be called. */
	public void finish () {
		finished = true;
	}

	public void restart () {
		super.restart();
		executedCount = 0;
		finished = false;
	}

	public void setCount (int count) {
		repeatCount = count;
	}

	public int getCount () {
		return repeatCount;
	}
}
