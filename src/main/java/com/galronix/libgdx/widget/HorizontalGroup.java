package com.galronix.libgdx.widget;

/**
 * libGDX's HorizontalGroup: children laid out left to right.
 */
public class HorizontalGroup extends com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup {
}
