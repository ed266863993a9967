package com.galronix.libgdx.util;

/**
 * libGDX's ShapeRenderer, which the mask widgets subclass anonymously.
 */
public class ShapeRenderer extends com.badlogic.gdx.graphics.glutils.ShapeRenderer {
}
