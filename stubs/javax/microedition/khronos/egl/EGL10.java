package javax.microedition.khronos.egl;

/**
 * Renderer stand-in: replaces Android's EGL10 on the host's class path, where there is no GPU and no
 * EGL. It keeps the object constants and answers the calls libGDX's Android backend makes: a display
 * that initializes, one config, no current context.
 */
public interface EGL10 extends EGL {
    Object EGL_DEFAULT_DISPLAY = null;
    EGLContext EGL_NO_CONTEXT = null;
    EGLDisplay EGL_NO_DISPLAY = null;
    EGLSurface EGL_NO_SURFACE = null;

    default EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return EGL_NO_DISPLAY;
    }

    default boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        return true;
    }

    default boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] numConfig) {
        numConfig[0] = 1;
        return true;
    }

    default boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        return false;
    }

    default EGLContext eglGetCurrentContext() {
        return EGL_NO_CONTEXT;
    }

    default boolean eglTerminate(EGLDisplay display) {
        return true;
    }
}
