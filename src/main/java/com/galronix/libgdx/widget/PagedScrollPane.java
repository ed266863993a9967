package com.galronix.libgdx.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Horizontal pager: a row of pages, each as wide and high as the pane, laid left to right. After
 * a drag or fling it settles on the nearest page. The listener hears every change of the shown
 * scroll x, from act only.
 */
public class PagedScrollPane extends ScrollPane {
    public interface Listener {
        void onScrollX(float x);
    }

    private Table mPages = null;
    private Listener mListener = null;
    private boolean mMoving = false;

    public PagedScrollPane(Listener listener) {
        super(new Table());
        mPages = (Table) getActor();
        mListener = listener;
        setScrollingDisabled(false, true);
    }

    public void addPage(Actor page) {
        mPages.add(page).size(getWidth(), getHeight());
    }

    public void clearPage() {
        mPages.clearChildren();
    }

    public int getPageCount() {
        return mPages.getCells().size;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isPanning() || isFlinging()) {
            mMoving = true;
        } else if (mMoving) {
            mMoving = false;
            setScrollX(Math.round(getScrollX() / getWidth()) * getWidth());
        }
    }

    @Override
    protected void visualScrollX(float pixelsX) {
        super.visualScrollX(pixelsX);
        if (mListener != null) {
            mListener.onScrollX(pixelsX);
        }
    }
}
