/*
 * Loads its scheme and keeps the Button found under the CardCounterButton id in a private field.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;

public class CardCounterButtonWidget extends SchemeWidget {
	private Button mCardCounterButton = null;

	public CardCounterButtonWidget() {
		super(R.raw.cardcounterbutton);

		mCardCounterButton = (Button)findActorByID(id.CardCounterButton);
	}

	/**
	 * Supplies the single id constant to the base class.
	 */
	protected Enum[] getIDs() {
		return id.values();
	}

	public enum id {
		CardCounterButton,
	}
}
