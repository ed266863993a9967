package com.galronix.libgdx.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Draws the part of a region swept clockwise from 12 o'clock by the angle (0..360 degrees), as a
 * fan of triangles from the centre to the region's edge.
 */
public class RadialSprite extends BaseDrawable {
    private TextureRegion mRegion = null;
    private float mAngle = 360;
    // At most five triangles (0-45, 45-135, 135-225, 225-315, 315-360 degrees), each sent as a
    // quad whose last vertex repeats the third.
    private final float[] mVertices = new float[5 * 20];

    public RadialSprite(TextureRegion region) {
        mRegion = region;
        setMinWidth(region.getRegionWidth());
        setMinHeight(region.getRegionHeight());
    }

    public void setAngle(float angle) {
        mAngle = angle;
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        if (mAngle >= 360) {
            batch.draw(mRegion, x, y, width, height);
            return;
        }
        float color = batch.getPackedColor();
        int count = 0;
        // Each triangle runs from one rim point to the next corner (45, 135, 225, 315) or the angle.
        for (float from = 0; from < mAngle; ) {
            float to = Math.min(mAngle, (float) Math.floor((from + 45) / 90) * 90 + 45);
            count = vertex(count, color, x, y, width, height, 0.5f, 0.5f);
            count = rim(count, color, x, y, width, height, from);
            count = rim(count, color, x, y, width, height, to);
            count = rim(count, color, x, y, width, height, to);
            from = to;
        }
        if (count > 0) {
            batch.draw(mRegion.getTexture(), mVertices, 0, count);
        }
    }

    private int rim(int i, float color, float x, float y, float width, float height, float degrees) {
        double radians = Math.toRadians(degrees);
        float dx = (float) Math.sin(radians);
        float dy = (float) Math.cos(radians);
        float scale = 0.5f / Math.max(Math.abs(dx), Math.abs(dy));
        return vertex(i, color, x, y, width, height, 0.5f + dx * scale, 0.5f + dy * scale);
    }

    /**
     * fx and fy are fractions of the width and height from the bottom left.
     */
    private int vertex(int i, float color, float x, float y, float width, float height, float fx, float fy) {
        mVertices[i] = x + fx * width;
        mVertices[i + 1] = y + fy * height;
        mVertices[i + 2] = color;
        mVertices[i + 3] = mRegion.getU() + fx * (mRegion.getU2() - mRegion.getU());
        mVertices[i + 4] = mRegion.getV2() + fy * (mRegion.getV() - mRegion.getV2());
        return i + 5;
    }
}
