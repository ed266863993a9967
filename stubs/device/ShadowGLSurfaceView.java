package device;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Renderer stand-in: a GLSurfaceView that starts no GL thread. It keeps the renderer for the device
 * stand-in, which calls it; queued events run at once.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends org.robolectric.shadows.ShadowGLSurfaceView {
    private GLSurfaceView.Renderer renderer;

    public GLSurfaceView.Renderer getRenderer() {
        return renderer;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        r.run();
    }
}
