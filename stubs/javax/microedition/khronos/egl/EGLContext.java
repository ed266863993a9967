package javax.microedition.khronos.egl;

/**
 * Renderer stand-in: replaces Android's EGLContext on the host's class path so that getEGL() hands out
 * the stand-in EGL10 instead of the framework's native one.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = new EGL10() {
    };

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }
}
