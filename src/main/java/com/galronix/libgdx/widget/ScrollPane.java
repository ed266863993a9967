package com.galronix.libgdx.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * libGDX's ScrollPane with the default (empty) style, so no skin is needed.
 */
public class ScrollPane extends com.badlogic.gdx.scenes.scene2d.ui.ScrollPane {
    public ScrollPane(Actor widget) {
        super(widget);
    }
}
