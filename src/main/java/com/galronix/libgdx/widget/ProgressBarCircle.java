/*
 * Circular progress indicator made of a background image, a foreground image drawn through a
 * RadialSprite whose angle comes from a percentage, and an optional text label in the middle.
 * setTimeProgress turns milliseconds into both the angle and a seconds countdown. Width and height
 * are always the background image's, so packing and label centering use its bounds.
 */
package com.galronix.libgdx.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import org.jetbrains.annotations.NotNull;

public class ProgressBarCircle extends PanelLayout {
    private Image mBackgroundImage = null;
    private RadialSprite mForeground = null;
    private Image mForegroundImage = null;
    private Label mLabel = null;

    public ProgressBarCircle(@NotNull Drawable background, @NotNull TextureAtlas.AtlasRegion foreground, Label.LabelStyle style) {
        mForeground = new RadialSprite(foreground);
        mBackgroundImage = new Image(background);
        mForegroundImage = new Image(mForeground);

        // Atlas regions can be trimmed, so the foreground is placed at the region's offset to line
        // up with the background.
        mForegroundImage.setPosition(foreground.offsetX, foreground.offsetY);
        mForegroundImage.setSize(foreground.getRegionWidth(), foreground.getRegionHeight());

        addActor(mBackgroundImage);
        addActor(mForegroundImage);

        if (style != null) {
            mLabel = new Label("", style);
            addActor(mLabel);
        }

        pack();
    }

    /**
     * Set the remaining dynamic/style information based off milliseconds
     */
    public void setTimeProgress(float total, float remaining) {
        // Example: total 10000 and remaining 2500 give 75 percent and label "3", since 2.5 seconds
        // rounds up.
        setPercentage((total - remaining) / (float)total * 100f);
        setLabel("" + (int)Math.ceil(remaining / 1000f));
    }

    /**
     * Set progress percentage (0-100)
     */
    public void setPercentage(float percentage) {
        // Map percentage onto the degrees
        mForeground.setAngle((percentage / 100f) * 360);

        // Only an exact 0 hides the foreground; any other value keeps it shown.
        if (percentage == 0) {
            mForegroundImage.setVisible(false);
        } else {
            mForegroundImage.setVisible(true);
        }
    }

    /**
     * Set displayed label (in the middle)
     */
    public void setLabel(String label) {
        if (mLabel != null) {
            mLabel.setText(label);
            mLabel.pack();
            // Packing first refreshes the group size; the label is then centered on the background
            // bounds with a small fixed offset.
            pack();
            mLabel.setPosition((getWidth()-mLabel.getWidth()) / 2 - 3, (getHeight()-mLabel.getHeight()) / 2 + 3);
        }
    }

    @Override
    public float getWidth() {
        return mBackgroundImage.getWidth();
    }

    @Override
    public float getHeight() {
        return mBackgroundImage.getHeight();
    }
}
