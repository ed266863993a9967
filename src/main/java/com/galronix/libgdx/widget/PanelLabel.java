/*
 * A panel holding an ImageLabel that it places against a separate reference rectangle, so text can
 * be anchored by center, side or corner. The reference Image is never added to the panel; it only
 * holds the size set through setRefSize, which starts at the label's first size. Text and size
 * changes go through ImageLabel and are followed by align(), which packs the label and moves it
 * relative to the reference.
 */
package com.galronix.libgdx.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.galronix.libgdx.Game;

public class PanelLabel extends PanelLayout implements Disposable {

    private ImageLabel mLabel = null;
    /**
     * Serves only as a stored rectangle; nothing here moves it, so its position stays at 0, 0.
     */
    private Image mPositionRef = null;
    private int mAlign = Align.left;

    public PanelLabel(String text, int size, int color, boolean bold, boolean shadow) {
        mLabel = new ImageLabel(text, size, color, bold, shadow);
        mLabel.setTouchable(Touchable.disabled);
        mPositionRef = new Image();
        mPositionRef.setTouchable(Touchable.disabled);
        mPositionRef.setSize(mLabel.getWidth(), mLabel.getHeight());
        addActor(mLabel);
        pack();
    }

    public PanelLabel(String text, int size) {
        this(text, size, Color.WHITE.toIntBits(), false, true);
    }

    public PanelLabel(String text, int size, int color) {
        this(text, size, color, false, true);
    }

    public PanelLabel(String text, int size, boolean bold) {
        this(text, size, Color.WHITE.toIntBits(), bold, true);
    }

    /**
     * Centering example: reference x 0, width 200 and a label 60 wide give x = 0 + (200 - 60) / 2
     * = 70, and heights center the same way. Top puts the label's top edge at the reference's top,
     * and bottom puts its bottom edge at the reference's y. Any alignment value that matches no
     * branch leaves the label where it is.
     */
    private void align() {
        // Packing first makes the width and height match the text that is currently rendered.
        mLabel.pack();
        if (mAlign == Align.center) {
            mLabel.setPosition(mPositionRef.getX() + (mPositionRef.getWidth() - mLabel.getWidth()) / 2,
                    mPositionRef.getY() + (mPositionRef.getHeight() - mLabel.getHeight()) / 2);
        } else if (mAlign == Align.left) {
            mLabel.setPosition(mPositionRef.getX(),
                    mPositionRef.getY() + (mPositionRef.getHeight() - mLabel.getHeight()) / 2);
        } else if (mAlign == Align.right) {
            mLabel.setPosition(mPositionRef.getX() - mLabel.getWidth(),
                    mPositionRef.getY() + (mPositionRef.getHeight() - mLabel.getHeight()) / 2);
        } else if (mAlign == Align.top) {
            mLabel.setPosition(mPositionRef.getX() + (mPositionRef.getWidth() - mLabel.getWidth()) / 2,
                    mPositionRef.getY() + mPositionRef.getHeight() - mLabel.getHeight());
        } else if (mAlign == (Align.top | Align.left)) {
            mLabel.setPosition(mPositionRef.getX(),
                    mPositionRef.getY() + mPositionRef.getHeight() - mLabel.getHeight());
        } else if (mAlign == (Align.top | Align.right)) {
            mLabel.setPosition(mPositionRef.getX() - mLabel.getWidth(),
                    mPositionRef.getY() + mPositionRef.getHeight() - mLabel.getHeight());
        } else if (mAlign == Align.bottom) {
            mLabel.setPosition(mPositionRef.getX() + (mPositionRef.getWidth() - mLabel.getWidth()) / 2,
                    mPositionRef.getY());
        } else if (mAlign == (Align.bottom | Align.left)) {
            mLabel.setPosition(mPositionRef.getX(), mPositionRef.getY());
        } else if (mAlign == (Align.bottom | Align.right)) {
            mLabel.setPosition(mPositionRef.getX() - mLabel.getWidth(), mPositionRef.getY());
        }
    }

    public void setRefSize(float width, float height) {
        mPositionRef.setSize(width, height);
        align();
    }

    public void setAlignment(int align) {
        mAlign = align;
        align();
    }

    public void setColor(int color) {
        // Unlike the other setters this does not call align(), so the label keeps the position
        // ImageLabel gives it after rendering again.
        mLabel.setColor(color);
    }

    public void setSize(int size) {
        mLabel.setSize(size);
        align();
    }

    public void setText(String text, boolean force) {
        mLabel.setText(text, force);
        align();
    }

    public void setTextAsync(String text) {
        setText("...");
        align();
        // The queued task calls PanelLabel.setText rather than the inner label's own method, so
        // the label is aligned again when the text arrives.
        Game.submitSequenceTasks(new AsyncGenerateText(this, text));
    }

    public void setText(String text) {
        setText(text, false);
        align();
    }

    @Override
    public void dispose() {
        if (mLabel != null) mLabel.dispose();
    }

    private class AsyncGenerateText implements Runnable {

        private PanelLabel mTarget = null;
        private String mTargetText = null;

        public AsyncGenerateText(PanelLabel label, String text) {
            mTarget = label;
            mTargetText = text;
        }

        @Override
        public void run() {
            mTarget.setText(mTargetText);
        }
    }
}
