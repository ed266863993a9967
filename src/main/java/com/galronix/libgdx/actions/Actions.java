/*
 * Gives scene2d actions through static factories: fadeIn, fadeOut and forever take this package's
 * AlphaAction and RepeatAction from libGDX's pools and configure them, and the rest pass their
 * arguments straight to libGDX's own Actions. Because these actions are pooled, a caller should
 * not keep or reuse one after it finishes.
 */
package com.galronix.libgdx.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.SizeToAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;

/**
 * Pooled action factories. Fades and repeats use this package's actions; the rest are libGDX's.
 */
public class Actions {
	/** Returns a new or pooled action of the type, which goes back to its pool when done. */
	static private <T extends Action> T action (Class<T> type) {
		// The fully qualified name is needed because this class is also called Actions, so the
		// simple name would resolve to itself and recurse.
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.action(type);
	}

	static public AlphaAction fadeOut (float duration) {
		AlphaAction action = action(AlphaAction.class);
		// Only the end alpha of 0 and the duration are set here; the fading itself is left to
		// AlphaAction.
		action.setAlpha(0);
		action.setDuration(duration);
		return action;
	}

	static public AlphaAction fadeIn (float duration) {
		AlphaAction action = action(AlphaAction.class);
		// Same as fadeOut, but with an end alpha of 1.
		action.setAlpha(1);
		action.setDuration(duration);
		return action;
	}

	static public RepeatAction forever (Action repeatedAction) {
		RepeatAction action = action(RepeatAction.class);
		// FOREVER replaces a finite count, so the wrapped action repeats with no set end.
		action.setCount(RepeatAction.FOREVER);
		action.setAction(repeatedAction);
		return action;
	}

	static public SequenceAction sequence (Action action1, Action action2) {
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(action1, action2);
	}

	static public ParallelAction parallel (Action action1, Action action2) {
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(action1, action2);
	}

	static public DelayAction delay (float duration, Action delayedAction) {
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(duration, delayedAction);
	}

	static public VisibleAction show () {
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.show();
	}

	static public MoveToAction moveTo (float x, float y, float duration, Interpolation interpolation) {
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(x, y, duration, interpolation);
	}

	static public SizeToAction sizeTo (float x, float y, float duration) {
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.sizeTo(x, y, duration);
	}

	static public RotateByAction rotateBy (float rotationAmount, float duration) {
		return com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(rotationAmount, duration);
	}
}
