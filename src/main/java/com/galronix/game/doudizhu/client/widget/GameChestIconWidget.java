/*
 * Shows a chest icon built from the chesticon layout, with a closed and an open button found by id
 * and a count label placed below them. setChestOpen and setChestClose swap which of the two
 * buttons is visible.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

public class GameChestIconWidget extends SchemeWidget {

    public enum id {
        Chest,
        ChestOpen
    }

    public Button mChestButton = null;
    public Button mChestOpenButton = null;

    private ImageLabel mChestLabel = null;


    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    public GameChestIconWidget() {
        super(R.raw.chesticon);

        // Only the closed chest is made visible here; the open button keeps the layout's
        // visibility until one of the setters runs.
        mChestButton = (Button) findActorByID(id.Chest);
        mChestButton.setVisible(true);
        mChestOpenButton = (Button) findActorByID(id.ChestOpen);

        mChestLabel = new ImageLabel("0 / 5", 28, Color.WHITE.toIntBits(), true, true);
        // The label is centred under the closed button using the width of its initial text, 25
        // units below the button's bottom.
        mChestLabel.setPosition(mChestButton.getX() + (mChestButton.getWidth() - mChestLabel.getWidth()) / 2,
                mChestButton.getY() - 25);
        // Touches pass through the label to the button beneath it.
        mChestLabel.setTouchable(Touchable.disabled);
        addActor(mChestLabel);


    }

    public void setChestOpen() {
        mChestButton.setVisible(false);
        mChestOpenButton.setVisible(true);
    }

    public void setChestClose() {
        mChestButton.setVisible(true);
        mChestOpenButton.setVisible(false);

    }

    /**
     * The text changes, but the label stays where the constructor centred it for the initial text.
     */
    public void setLabel(String label) {
        mChestLabel.setText(label);
    }
}
