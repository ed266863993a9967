/*
 * Fades a color's alpha from its value when the action begins to a set target over the action's
 * duration, using the actor's own color unless another was set.
 */
package com.galronix.libgdx.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class AlphaAction extends TemporalAction {
	private Color color;
	private float start, end;

	protected synchronized void begin () {
		if (actor != null) {
			if (color == null) color = actor.getColor();
			start = color.a;
		}
	}

	protected synchronized void update (float percent) {
		if (actor == null || color == null) return;
		// Linear blend: start 1, end 0 and percent 0.25 give alpha 0.75.
		color.a = start + (end - start) * percent;
	}

	public synchronized void reset () {
		super.reset();
		color = null;
	}

	public Color getColor () {
		return color;
	}

	public void setColor (Color color) {
		this.color = color;
	}

	public float getAlpha () {
		return end;
	}

	public void setAlpha (float alpha) {
		end = alpha;
	}
}
