/*
 * Button that switches its up drawable between a normal and a checked look according to a toggle
 * flag. On dispose it releases the textures of whichever of its drawables are
 * UnmanagedTextureRegionDrawable.
 */
package com.galronix.libgdx.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.galronix.libgdx.util.TextureUtil;

import org.jetbrains.annotations.NotNull;

public class ToggleButton extends Button implements Disposable {
    private Drawable mUp = null;
    private Drawable mDown = null;
    private Drawable mDisabled = null;
    private Drawable mChecked = null;

    /**
     * Starts true, but the style's up drawable stays the plain one until setToggle is first
     * called.
     */
    private boolean mToggle = true;

    public ToggleButton(@NotNull Drawable up, @NotNull Drawable down) {
        // With two drawables, the down image doubles as the disabled look and the up image as the
        // checked look, so toggling changes nothing visible.
        this(up, down, down, up);
    }

    public ToggleButton(@NotNull Drawable up, @NotNull Drawable down, @NotNull Drawable checked) {
        this(up, down, down, checked);
    }

    public ToggleButton(@NotNull Drawable up, @NotNull Drawable down, @NotNull Drawable disable, @NotNull Drawable checked) {
        super(up, down);
        getStyle().disabled = disable;

        mUp = up;
        mDown = down;
        mDisabled = disable;
        mChecked = checked;

        pack();
    }

    public void setToggle(boolean toggle) {
        mToggle = toggle;

        // Only the up drawable changes; down and disabled keep the images given at construction.
        if (mToggle) {
            getStyle().up = mChecked;
        } else {
            getStyle().up = mUp;
        }
    }

    public boolean isToggle() {
        return mToggle;
    }

    @Override
    public void dispose() {
        // Drawables of any other type are not disposed here.
        if (mUp != null && mUp instanceof TextureUtil.UnmanagedTextureRegionDrawable) {
            ((TextureRegionDrawable)mUp).getRegion().getTexture().dispose();
        }

        if (mDown != null && mDown instanceof TextureUtil.UnmanagedTextureRegionDrawable) {
            ((TextureRegionDrawable)mDown).getRegion().getTexture().dispose();
        }

        if (mDisabled != null && mDisabled instanceof TextureUtil.UnmanagedTextureRegionDrawable) {
            ((TextureRegionDrawable)mDisabled).getRegion().getTexture().dispose();
        }

        if (mChecked != null && mChecked instanceof TextureUtil.UnmanagedTextureRegionDrawable) {
            ((TextureRegionDrawable)mChecked).getRegion().getTexture().dispose();
        }
    }
}
