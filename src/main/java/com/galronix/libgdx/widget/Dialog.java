/*
 * A panel that can be shown or hidden, reporting each change to an optional listener, and that
 * skips drawing when none of its children would appear inside the Game area.
 */
package com.galronix.libgdx.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galronix.libgdx.Game;

import org.jetbrains.annotations.NotNull;

public abstract class Dialog extends PanelLayout {

    private Listener mListener = null;
    private boolean mShow = false;

    public void setListener(Listener listener) {
        mListener = listener;
    }
    public boolean isShow() {
        return mShow;
    }

    public void show() {
        // The listener runs before the flag changes, so isShow() still gives the old state inside
        // onDialogShow and onDialogHide.
        if (mListener != null) mListener.onDialogShow(this);
        mShow = true;
    }
    public void hide() {
        if (mListener != null) mListener.onDialogHide(this);
        mShow = false;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        boolean isCollapsed = true;
        for (Actor child : getChildren()) {
            if (child.isVisible() && child.getColor().a > 0) {
                // A visible child with alpha above 0 counts as on screen unless it lies fully
                // outside the Game area; e.g. x = -50 with width 30 ends at -20 and is ignored,
                // while width 80 ends at 30 and keeps the dialog drawn.
                if (!((child.getX() < 0 && child.getX() + child.getWidth() < 0)
                        || child.getX() > Game.getWidth()
                        || (child.getY() < 0 && child.getY() + child.getHeight() < 0)
                        || child.getY() > Game.getHeight())) {
                    isCollapsed = false;
                    break;
                }
            }
        }
        if (isVisible() && !isCollapsed) super.draw(batch, parentAlpha);
    }

    public interface Listener {
        public void onDialogShow(@NotNull Dialog dialog);
        public void onDialogHide(@NotNull Dialog dialog);
    }
}
