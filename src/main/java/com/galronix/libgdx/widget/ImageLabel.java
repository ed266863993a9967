/*
 * A text label drawn as one image: the platform layer renders the text with the given size, color,
 * boldness and shadow into a Drawable, and the widget packs to its size. Changing the text, size
 * or color renders again and frees the old texture unless it is held in the shared cache. The
 * label then moves so that its left, center or right edge stays in place, and it is always
 * centered vertically. Text can also be queued through Game's sequence tasks.
 */
package com.galronix.libgdx.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.util.TextureUtil;

import java.util.HashMap;
import java.util.Map;

public class ImageLabel extends Image implements Disposable {

    /**
     * Shared by every ImageLabel, so one label must never dispose a cached drawable;
     * releaseDrawable checks membership before freeing.
     */
    private static Map<String, Drawable> CACHE = new HashMap<>();

    private String mText = null;
    private int mSize = 0;
    private int mColor = Color.WHITE.toIntBits();
    private boolean mBold = false;
    private boolean mShadow = true;
    private int mAlign = Align.left;

    public ImageLabel(String text, int size, int color, boolean bold, boolean shadow) {
        mText = text;
        mSize = size;
        mColor = color;
        mBold = bold;
        mShadow = shadow;

        Drawable image = getImage(mText, mSize, mColor, mBold, mShadow);
        setDrawable(image);
        pack();
        // Here the text equals mText and force is false, so this call returns without rendering.
        setText(mText);
    }

    public String getText() {
        return mText;
    }

    public ImageLabel(String text, int size) {
        this(text, size, Color.WHITE.toIntBits(), false, true);
    }

    public ImageLabel(String text, int size, int color) {
        this(text, size, color, false, true);
    }

    public ImageLabel(String text, int size, boolean bold) {
        this(text, size, Color.WHITE.toIntBits(), bold, true);
    }

    public void setAlignment(int align) {
        mAlign = align;
    }

    public void setColor(int color) {
        if (color != mColor) {
            mColor = color;
            setText(mText, true);
        }
    }

    private Drawable getImage(String text, int size, int color, boolean bold, boolean shadow) {
        Drawable drawable;
        // The key joins every style value as a string; e.g. text "Hi", size 24, color 255, not
        // bold, with shadow gives "Hi24255falsetrue".
        String cacheKey = text + size + color + bold + shadow;
        if (CACHE.containsKey(cacheKey)) {
            drawable = CACHE.get(cacheKey);
        } else {
            drawable = Game.getPlatformAPI().getText(mText, mSize, mColor, mBold, mShadow);
            if ("".equals(text)) CACHE.put(cacheKey, drawable);
        }

        return drawable;
    }

    public void setSize(int size) {
        if (size != mSize) {
            mSize = size;
            setText(mText, true);
        }
    }

    public void setText(String text, boolean force) {
        // The text must not be null, because equals is called on it; force renders even unchanged
        // text, as setColor and setSize require.
        if (!text.equals(mText) || force) {
            mText = text;
            releaseDrawable();

            float oriY = getY();
            float oriHeight = getHeight();
            // Center keeps the midpoint fixed: old x 100, width 80 and new width 60 give x = (80 -
            // 60) / 2 + 100 = 110; right alignment gives 80 - 60 + 100 = 120, keeping the right
            // edge at 180.
            if (mAlign == Align.center) {
                float oriX = getX();
                float oriWidth = getWidth();

                Drawable image = getImage(mText, mSize, mColor, mBold, mShadow);
                setDrawable(image);
                pack();
                float newWidth = getWidth();
                float newHeight = getHeight();
                setX((oriWidth - newWidth) / 2 + oriX);
                setY((oriHeight - newHeight) / 2 + oriY);
            } else if (mAlign == Align.right) {
                float oriX = getX();
                float oriWidth = getWidth();

                Drawable image = getImage(mText, mSize, mColor, mBold, mShadow);
                setDrawable(image);
                pack();
                float newWidth = getWidth();
                float newHeight = getHeight();
                setX(oriWidth - newWidth + oriX);
                setY((oriHeight - newHeight) / 2 + oriY);
            } else { // default left
                // Left alignment leaves x untouched, so the left edge stays where it was.
                Drawable image = getImage(mText, mSize, mColor, mBold, mShadow);
                setDrawable(image);
                pack();
                float newHeight = getHeight();
                setY((oriHeight - newHeight) / 2 + oriY);
            }


        }
    }

    public void setTextAsync(String text) {
        // Shows "..." at once and queues the real text; the task calls setText without force, so
        // it renders only if the text differs from "...".
        setText("...");
        Game.submitSequenceTasks(new AsyncGenerateText(this, text));
    }

    public void setText(String text) {
        setText(text, false);
    }

    @Override
    public void dispose() {
        if (mText != null) {
            releaseDrawable();
        }
    }

    private void releaseDrawable() {
        Drawable drawable = getDrawable();
        if (drawable instanceof TextureUtil.UnmanagedTextureRegionDrawable && !CACHE.containsValue(drawable)) {
            ((TextureRegionDrawable) drawable)
                    .getRegion().getTexture().dispose();
        }
    }

    private class AsyncGenerateText implements Runnable {

        private ImageLabel mTarget = null;
        private String mTargetText = null;

        public AsyncGenerateText(ImageLabel label, String text) {
            mTarget = label;
            mTargetText = text;
        }

        @Override
        public void run() {
            mTarget.setText(mTargetText);
        }
    }
}
