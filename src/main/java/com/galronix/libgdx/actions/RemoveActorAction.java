/*
 * Removes a chosen actor, or the actor running the action when none is set, on the first act, then
 * reports itself done at once.
 */
package com.galronix.libgdx.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RemoveActorAction extends Action{
	private Actor removeActor;
	private boolean removed;

	public synchronized boolean act (float delta) {
		if (!removed && actor != null) {
			// Set before removing, so later act calls do nothing until restart.
			removed = true;
			(removeActor != null ? removeActor : actor).remove();
		}
		return true;
	}

	public synchronized void restart () {
		removed = false;
	}

	public synchronized void reset () {
		super.reset();
		removeActor = null;
	}

	public Actor getRemoveActor () {
		return removeActor;
	}

	public synchronized void setRemoveActor (Actor removeActor) {
		this.removeActor = removeActor;
	}
}
