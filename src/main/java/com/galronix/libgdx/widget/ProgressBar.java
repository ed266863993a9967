/*
 * Horizontal bar that shows an integer progress from 0 to 100 as a foreground image stretched over
 * a background, with an optional knob at the foreground's right end. setProgress clamps the value,
 * and updateProgress animates the foreground width. updateKnobPosition places the knob from the
 * foreground's current width and also runs after height or width changes.
 */
package com.galronix.libgdx.widget;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Disposable;
import com.galronix.libgdx.actions.Actions;

import org.jetbrains.annotations.NotNull;

public class ProgressBar extends WidgetGroup implements Disposable {
    /**
     * Upper bound for progress and the divisor of the width ratio. Widths under mMinWidth pixels
     * hide the foreground rather than shrink it further.
     */
    private final int mMax = 100;
    private final int mMinWidth = 20;
    private Image mBackgroundImage = null;
    private Image mForegroundImage = null;
    private Image mKnob = null;
    private int mProgress = 0;

    public ProgressBar(@NotNull Drawable backgroundImage, @NotNull Drawable foregroundImage) {
        this(backgroundImage, foregroundImage, null);
    }

    public ProgressBar(@NotNull Drawable backgroundImage, @NotNull Drawable foregroundImage, Drawable knob) {
        mBackgroundImage = new Image(backgroundImage);
        mForegroundImage = new Image(foregroundImage);
        mForegroundImage.setWidth(mMinWidth);
        addActor(mBackgroundImage);
        addActor(mForegroundImage);

        if (knob != null) {
            mKnob = new Image(knob);
            mKnob.setPosition(-mKnob.getWidth(), (mForegroundImage.getHeight() - mKnob.getHeight()) / 2);
            addActor(mKnob);
        }

        // Runs before any width is set, so the target width is 0 and the foreground starts hidden.
        setProgress(1);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 stores 100 and -5 stores 0.
        mProgress = Math.min(Math.max(progress, 0), mMax);
        updateProgress();
    }

    private void updateKnobPosition() {
        if (mKnob != null) {
            // The knob is centered on x = 0 when it is wider than the foreground or progress is 0.
            // Otherwise its center follows the foreground's right edge. In both cases it is
            // vertically centered on the foreground.
            if (mKnob.getWidth() > mForegroundImage.getWidth() || mProgress == 0) {
                mKnob.setPosition(-mKnob.getWidth() / 2, (mForegroundImage.getHeight() - mKnob.getHeight()) / 2);
            } else {
                mKnob.setPosition(mForegroundImage.getWidth() - mKnob.getWidth() / 2, (mForegroundImage.getHeight() - mKnob.getHeight()) / 2);
            }
        }
    }

    private void updateProgress() {
        // Example: bar width 300 at progress 50 gives 150 pixels. Progress 5 gives 15, under the
        // 20-pixel minimum, so the foreground is hidden.
        float newWidth = getWidth() * ((float) mProgress / (float) mMax);
        if (newWidth < mMinWidth) {
            mForegroundImage.setVisible(false);
            mForegroundImage.clearActions();
            mForegroundImage.setWidth(mMinWidth);
        } else {
            mForegroundImage.setVisible(true);
            mForegroundImage.clearActions();
            // Clearing first stops an earlier resize from running alongside the new one. The width
            // moves to the target over 0.3 seconds next to an action that repositions the knob and
            // returns true to finish.
            mForegroundImage.addAction(Actions.parallel(
                Actions.sizeTo(newWidth, mForegroundImage.getHeight(), 0.3f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        updateKnobPosition();
                        return true;
                    }
                }));
        }

        updateKnobPosition();
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        mBackgroundImage.setHeight(height);
        mForegroundImage.setHeight(height);

        updateKnobPosition();
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        // Only the background is resized; the foreground keeps its width until setProgress
        // recomputes it.
        mBackgroundImage.setWidth(width);

        updateKnobPosition();
    }

    @Override
    public void dispose() {
        for (Actor actor : getChildren()) {
            if (actor instanceof Disposable) {
                ((Disposable)actor).dispose();
            }
        }
    }
}
