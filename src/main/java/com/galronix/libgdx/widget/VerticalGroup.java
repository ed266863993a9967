package com.galronix.libgdx.widget;

/**
 * libGDX's VerticalGroup: children stacked top to bottom.
 */
public class VerticalGroup extends com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup {
}
