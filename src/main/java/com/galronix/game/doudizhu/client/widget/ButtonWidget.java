/*
 * Combines a scene2d Button with a centred, untouchable text label in one panel whose reported
 * size is the button's. The darkened drawable serves as both the pressed image and the disabled
 * image, and setDisabled forwards to the button.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.PanelLayout;

import org.jetbrains.annotations.NotNull;

public class ButtonWidget extends PanelLayout{
    private Button mButtonBackground = null;
    private ImageLabel mButtonLabel = null;

    // Constructor
    public ButtonWidget(@NotNull Drawable image, @NotNull Drawable darkenImage, String text, int fontSize, int fontColor) {
        // Button(up, down) draws the first drawable normally and the second while pressed. Setting
        // the disabled style to the same darkened drawable makes a disabled button look pressed.
        mButtonBackground = new Button(image, darkenImage);
        mButtonBackground.getStyle().disabled = darkenImage;

        mButtonLabel = new ImageLabel(
                text,
                fontSize,
                fontColor,
                true,
                true
        );
        // The label ignores touches so presses reach the button. It is centred using the sizes
        // known at construction.
        mButtonLabel.setTouchable(Touchable.disabled);
        mButtonLabel.setPosition((mButtonBackground.getWidth() - mButtonLabel.getWidth()) / 2, (mButtonBackground.getHeight() - mButtonLabel.getHeight()) / 2);

        addActor(mButtonBackground);
        addActor(mButtonLabel);

        pack();
    }

    // Constructor
    public ButtonWidget(@NotNull Drawable image, @NotNull Drawable darkenImage, String text, int fontSize) {
        // When no colour is given, the text defaults to black.
        this(image, darkenImage, text, fontSize, Color.BLACK.toIntBits());
    }

    // Public method
    // Set text
    public void setText(String text) {
        // The label is re-packed to fit the new text but not re-centred, so it keeps the position
        // set in the constructor.
        if(mButtonLabel != null) {
            mButtonLabel.setText(text);
            mButtonLabel.pack();
        }

        return;
    }

    // Set enabled / disabled
    public void setDisabled(boolean isDisabled) {
        mButtonBackground.setDisabled(isDisabled);
    }

    // Public method - Override
    @Override
    public float getWidth() {
        return mButtonBackground.getWidth();
    }

    @Override
    public float getHeight() {
        return mButtonBackground.getHeight();
    }
}
