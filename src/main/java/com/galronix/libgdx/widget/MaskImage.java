package com.galronix.libgdx.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.galronix.libgdx.util.ShapeRenderer;

import java.util.List;

/**
 * An HttpImage that can be clipped to polygons through the depth buffer. With a mask list set,
 * draw first writes the polygons into depth, then draws the image so only pixels over a polygon
 * survive, and finally clears and disables depth testing. Without a mask it draws like its parent.
 */
public class MaskImage extends HttpImage {

    /**
     * Null until setMask; addMask and clearMask use the list directly, so setMask must be called
     * with a list first.
     */
    private List<float[]> mShapeVertices = null;
    private ShapeRenderer mShapes = new ShapeRenderer() {
        @Override
        public void polygon(float[] vertices) {
            super.polygon(vertices);
        }
    };
    private boolean mDebug = false;

    public MaskImage(NinePatch patch) {
        super(new NinePatchDrawable(patch));
    }

    public MaskImage(TextureRegion region) {
        super(new TextureRegionDrawable(region));
    }

    public MaskImage(Skin skin, String drawableName) {
        super(skin.getDrawable(drawableName));
    }

    public MaskImage(Drawable drawable) {
        super(drawable, Scaling.stretch);
    }

    public MaskImage(Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
    }

    public MaskImage() {
        this((Drawable) null);
    }

    public MaskImage(final Texture texture) {
        this(new TextureRegionDrawable(new TextureRegion(texture)));
    }

    public void setMask(List<float[]> vertices) {
        mShapeVertices = vertices;
    }

    public void addMask(float[] vertices) {
        mShapeVertices.add(vertices);
    }

    public void clearMask() {
        mShapeVertices.clear();
    }

    public void setDebug() {
        mDebug = true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (mShapeVertices != null) {
            // The batch is ended so the mask is drawn by its own renderer into a depth buffer
            // reset to 1, with polygon pixels passing GL_LESS and writing their depth.
            batch.end();
            Gdx.gl.glClearDepthf(1f);
            Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
            Gdx.gl.glDepthFunc(GL20.GL_LESS);
            Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
            Gdx.gl.glDepthMask(true);
            if (!mDebug) {
                // Outside debug mode color writes are off, so the polygons change only depth;
                // after setDebug they show as half-transparent green.
                Gdx.gl.glColorMask(false, false, false, false);
            }
            Vector2 stagePos = localToStageCoordinates(new Vector2(getX(), getY()));
            // The batch's projection is reused so the mask lines up with what the batch draws.
            mShapes.setProjectionMatrix(batch.getProjectionMatrix());
            mShapes.begin(ShapeRenderer.ShapeType.Filled);
            mShapes.identity();
            mShapes.translate(stagePos.x, stagePos.y, 0);
            mShapes.setColor(0, 1, 0, 0.5f);
            for (float[] poly : mShapeVertices) {
                mShapes.polygon(poly);
            }
            mShapes.end();
            batch.begin();
            Gdx.gl.glColorMask(true, true, true, true);
            Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
            // With GL_EQUAL, image pixels pass only where their depth matches what a polygon
            // wrote, and the rest are discarded.
            Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
            super.draw(batch, parentAlpha);
            // Ending the batch flushes the image while GL_EQUAL is still active; clearing and
            // disabling depth afterwards lets later actors draw unmasked.
            batch.end();
            batch.begin();
            Gdx.gl.glClearDepthf(1f);
            Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
            Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        } else {
            super.draw(batch, parentAlpha);
        }
    }
}
