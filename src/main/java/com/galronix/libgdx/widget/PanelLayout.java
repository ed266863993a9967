/*
 * Group whose size is the bounding box of its children, which skips drawing when no visible child
 * overlaps the screen rectangle and disposes its disposable children. Size is cached in mWidth and
 * mHeight. invalidate() marks the cache stale, and the next getPrefWidth or getPrefHeight
 * recomputes it from child bounds. getWidth and getHeight only return the cached values, and the
 * setters overwrite them. act() runs the group's own actions first, then each child's.
 */
package com.galronix.libgdx.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.galronix.libgdx.Game;

import org.jetbrains.annotations.NotNull;

public class PanelLayout extends WidgetGroup implements Disposable {
    /**
     * Starts true so the first preferred-size query computes the bounds.
     */
    private boolean mInvalid = true;
    private float mWidth = 0;
    private float mHeight = 0;

    /**
     * Gets the width and height of the smallest box around all children, in their own x and y
     * coordinates; with no children both are 0. Example: children at x 10 width 50 and x 100 width
     * 20 give width 120 - 10 = 110. The first child seeds min and max, so the zero start values
     * never enter the result.
     */
    private void computeSize() {
        mInvalid = false;
        Vector2 min = new Vector2(0, 0);
        Vector2 max = new Vector2(0, 0);

        for (int i = 0; i < getChildren().size; i++) {
            Actor actor = getChildren().get(i);

            if (i == 0) {
                min.x = actor.getX();
                max.x = actor.getX() + actor.getWidth();
                min.y = actor.getY();
                max.y = actor.getY() + actor.getHeight();
            } else {
                min.x = Math.min(actor.getX(), min.x);
                max.x = Math.max(actor.getX() + actor.getWidth(), max.x);
                min.y = Math.min(actor.getY(), min.y);
                max.y = Math.max(actor.getY() + actor.getHeight(), max.y);
            }
        }

        mWidth = max.x - min.x;
        mHeight = max.y - min.y;
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        // A child counts when it is shown, not fully transparent, and its x and y ranges overlap
        // 0..Game.getWidth() and 0..Game.getHeight(). One such child is enough to draw the whole
        // group; with no children nothing is drawn.
        boolean visibleInCamera = false;

        for (Actor actor : getChildren()) {
            if (actor.isVisible() && actor.getColor().a > 0 &&
                    ((actor.getX() >= 0 || actor.getX() + actor.getWidth() >= 0) && actor.getX() <= Game.getWidth()) &&
                    ((actor.getY() >= 0 || actor.getY() + actor.getHeight() >= 0) && actor.getY() <= Game.getHeight())) {

                visibleInCamera = true;
                break;
            }
        }

        if (isVisible() && visibleInCamera) {
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public void addActor(@NotNull final Actor actor) {
        super.addActor(actor);
    }

    @Override
    public void invalidate () {
        super.invalidate();

        mInvalid = true;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    @Override
    public float getPrefHeight() {
        // The stored value is reused until invalidate() marks it stale again.
        if (mInvalid) {
            computeSize();
        }

        return mHeight;
    }

    @Override
    public float getPrefWidth() {
        if (mInvalid) {
            computeSize();
        }

        return mWidth;
    }

    @Override
    public void setHeight(float height) {
        mHeight = height;
    }

    @Override
    public void setWidth(float width) {
        mWidth = width;
    }

    @Override
    public void setSize(float width, float height) {
        float oldWidth = mWidth;
        float oldHeight = mHeight;
        mWidth = width;
        mHeight = height;
        // sizeChanged fires only when a dimension differs, so setting the same size again does
        // nothing more.
        if (width != oldWidth || height != oldHeight) sizeChanged();
    }

    @Override
    public void dispose() {
        for (Actor actor : getChildren()) {
            if (actor instanceof Disposable) {
                ((Disposable)actor).dispose();
            }
        }
    }

    @Override
    public void act (float delta) {
        Array<Action> actions = getActions();
        // A finished action may have changed the list while acting, so it is looked up again by
        // identity before removal. The index then steps back so the slot it vacated is not
        // skipped.
        if (actions.size > 0) {
            if (getStage() != null && getStage().getActionsRequestRendering())
                Gdx.graphics.requestRendering();

            for (int i = 0; i < actions.size; i++) {
                Action action = actions.get(i);
                if (action.act(delta) && i < actions.size) {
                    Action current = actions.get(i);
                    int currentIndex = current == action ? i : actions.indexOf(action, true);
                    if (currentIndex != -1) {
                        actions.removeIndex(currentIndex);
                        action.setActor(null);
                        i--;
                    }
                }
            }
        }

        // begin() and end() give a stable array snapshot, so a child's act may add or remove
        // children without disturbing this loop.
        Actor[] actors = getChildren().begin();
        for (int i = 0, n = getChildren().size; i < n; i++) {
            if (actors[i] != null) {
                actors[i].act(delta);
            }
        }
        getChildren().end();
    }
}
