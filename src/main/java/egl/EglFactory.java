package egl;

import org.webrtc.EglBase;
import org.webrtc.EglBase10;
import org.webrtc.EglBase10Impl;
import org.webrtc.EglBase14;
import org.webrtc.EglBase14Impl;

public final class EglFactory {

    /**
     * Create a new context with the specified config attributes, sharing data with `sharedContext`.
     * If `sharedContext` is null, an EGL 1.4 context is created when supported, an EGL 1.0 context otherwise.
     */
    public static EglBase createEglBaseFromContext(final EglBase.Context sharedContext, final int[] configAttributes) {
        // A null shared context creates a standalone context. The EGL version is picked at run
        // time, with 1.4 used whenever the device reports support for it.
        if (sharedContext == null) {
            return EglBase14Impl.isEGL14Supported() ? new EglBase14Impl(null, configAttributes)
                    : new EglBase10Impl(null, configAttributes);
        } else if (sharedContext instanceof EglBase14.Context) {
            // An EGL 1.4 context can only be shared with another EGL 1.4 context, so the new base
            // must also be 1.4. createEglBase14 unwraps the raw context.
            return createEglBase14((EglBase14.Context) sharedContext, configAttributes);
        } else if (sharedContext instanceof EglBase10.Context) {
            // EGL 1.0 contexts are unwrapped here and passed to a 1.0 base, keeping the shared and
            // new contexts on the same API version.
            final EglBase10.Context eglBase10Context = (EglBase10.Context) sharedContext;
            return new EglBase10Impl(eglBase10Context.getRawContext(), configAttributes);
        } else {
            // Any other Context implementation has no raw context this factory knows how to
            // extract.
            throw new IllegalArgumentException("Unrecognized Context");
        }
    }

    /**
     * Helper function for creating a plain context without a shared context. This function
     * will try to create an EGL 1.4 context if possible, and an EGL 1.0 context otherwise.
     */
    public static EglBase createEglBase() {
        return createEglBaseFromContext(null /* sharedContext */, EglBase.CONFIG_PLAIN);
    }

    /**
     * Helper function for creating a plain context, sharing data with `sharedContext`. This function
     * will try to create an EGL 1.4 context if possible, and an EGL 1.0 context otherwise.
     */
    public static EglBase createEglBaseWithContext(EglBase.Context sharedContext) {
        return createEglBaseFromContext(sharedContext, EglBase.CONFIG_PLAIN);
    }

    /**
     * Create a new EglBase with the EGL 1.0 API.
     */
    public static EglBase10 createEglBase10(final int[] configAttributes) {
        // Always builds an EGL 1.0 base with no shared context, even on devices that support 1.4.
        return new EglBase10Impl(null, configAttributes);
    }

    /**
     * Create a new EglBase with the EGL 1.4 API.
     */
    public static EglBase14 createEglBase14(final EglBase14.Context sharedContext, final int[] configAttributes) {
        // A null shared context is allowed and gives a standalone context. EGL 1.4 support is not
        // checked here.
        return new EglBase14Impl(
                sharedContext == null ? null : sharedContext.getRawContext(), configAttributes);
    }

    /**
     * Extract the client version from the renderable type in the given configuration attributes,
     * returning 1 when no renderable type is found.
     */
    public static int getClientVersion(final int[] configAttributes) {
        // Attributes are read as key/value pairs. The bound stops at length - 1 so that i + 1
        // stays in range, and a key in the last slot, having no value, is ignored. An empty array
        // skips the loop and returns 1.
        for (int i = 0; i < configAttributes.length - 1; ++i) {
            // 12352 = EGL_RENDERABLE_TYPE
            if (configAttributes[i] == 12352) {
                final int value = configAttributes[i + 1];
                // Only the first match counts. For example, {12352, 4, ...} gives 2, {12352, 64,
                // ...} gives 3, and {12352, 1, ...} gives 1 without looking further.
                switch (value) {
                    // EGL_OPENGL_ES2_BIT
                    case 4:
                        return 2;
                    // EGL_OPENGL_ES3_BIT_KHR
                    case 64:
                        return 3;
                    default:
                        return 1;
                }
            }
        }
        // No renderable type found.
        return 1;
    }
}
