/*
 * A panel that clips its children to a list of polygons or to one circle with the depth-buffer
 * technique MaskImage uses. The shapes write depth with color writes off, the panel then draws
 * under GL_EQUAL, and the depth state is cleared afterwards. It takes no touch input.
 */
package com.galronix.libgdx.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galronix.libgdx.util.ShapeRenderer;

import java.util.List;

public class MaskPanel extends PanelLayout {

    private Circle mCircle = null;
    /**
     * Polygons take priority when both masks are set, because draw tests this list first;
     * setMask(Circle) sets it to null so the circle applies.
     */
    private List<float[]> mShapeVertices = null;
    private ShapeRenderer mShapes = new ShapeRenderer() {
        @Override
        public void polygon(float[] vertices) {
            super.polygon(vertices);
        }
    };
    private boolean mDebug = false;

    public MaskPanel() {
        super();
        setTouchable(Touchable.disabled);
    }

    /**
     * A circle set earlier is kept but ignored while this list is non-null.
     */
    public void setMask(List<float[]> vertices) {
        mShapeVertices = vertices;
    }

    public void addMask(float[] vertices) {
        mShapeVertices.add(vertices);
    }

    public void clearMask() {
        mShapeVertices.clear();
    }

    public void setMask(Circle circle) {
        mCircle = circle;
        mShapeVertices = null;
    }

    public void setDebug() {
        mDebug = true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Returning early when hidden leaves the GL state untouched.
        if (!isVisible()) return;
        if (mShapeVertices == null && mCircle == null) {
            super.draw(batch, parentAlpha);
        } else {
            batch.end();
            Gdx.gl.glClearDepthf(1f);
            Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
            Gdx.gl.glDepthFunc(GL20.GL_LESS);
            Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
            Gdx.gl.glDepthMask(true);
            if (!mDebug) {
                Gdx.gl.glColorMask(false, false, false, false);
            }
            Vector2 stagePos = localToStageCoordinates(new Vector2(getX(), getY()));
            mShapes.begin(ShapeRenderer.ShapeType.Filled);
            mShapes.identity();
            mShapes.setProjectionMatrix(batch.getProjectionMatrix());
            mShapes.setColor(0, 1, 0, 0.5f);
            if (mShapeVertices != null) {
                mShapes.translate(stagePos.x, stagePos.y, 0);
                for (float[] poly : mShapeVertices) {
                    mShapes.polygon(poly);
                }
            } else {
                // The shift by one radius applies to both axes; e.g. radius 20 at (0, 0) with
                // stage position (100, 50) is drawn centered at (120, 70).
                mShapes.translate(stagePos.x + mCircle.radius, stagePos.y + mCircle.radius, 0);
                mShapes.circle(mCircle.x, mCircle.y, mCircle.radius);
            }
            mShapes.end();
            batch.begin();
            Gdx.gl.glColorMask(true, true, true, true);
            Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
            Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
            super.draw(batch, parentAlpha);
            // Flushing here renders the children under GL_EQUAL; the clear and disable that follow
            // leave later actors unmasked.
            batch.end();
            batch.begin();
            Gdx.gl.glClearDepthf(1f);
            Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
            Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        }
    }
}
