/*
 * Sets the owning actor's touchable mode to the stored value whenever it acts, and finishes
 * immediately.
 */
package com.galronix.libgdx.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class TouchableAction extends Action{
	private Touchable touchable;

	public synchronized boolean act (float delta) {
		if (actor != null) actor.setTouchable(touchable);
		return true;
	}

	public Touchable getTouchable () {
		return touchable;
	}

	public void setTouchable (Touchable touchable) {
		this.touchable = touchable;
	}
}
