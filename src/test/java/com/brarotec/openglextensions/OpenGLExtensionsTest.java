/*
 * Checks that OpenGLExtensions.GetExtensions returns the current context's GL_EXTENSIONS string
 * unchanged, with GLES20.glGetString replaced by a Robolectric shadow.
 */
package com.brarotec.openglextensions;

import static org.junit.Assert.assertEquals;

import android.opengl.GLES20;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class OpenGLExtensionsTest {

    /** The host has no GL driver: this plays a current context that knows one extension. */
    @Implements(GLES20.class)
    public static class ShadowGLContext {
        /**
         * Static, so the test can set the answer before GetExtensions runs; it stays null until
         * set.
         */
        static String extensions;

        @Implementation
        protected static String glGetString(int name) {
            // Any other name, such as GL_VERSION, gets a fixed version string, so querying the
            // wrong name would fail the equality check.
            return name == GLES20.GL_EXTENSIONS ? extensions : "OpenGL ES 2.0";
        }
    }

    @Test
    @Config(shadows = ShadowGLContext.class)
    public void asksTheCurrentContextForItsExtensions() {
        ShadowGLContext.extensions = "GL_OES_depth24 GL_EXT_texture_format_BGRA8888";
        assertEquals("GL_OES_depth24 GL_EXT_texture_format_BGRA8888", OpenGLExtensions.GetExtensions());
    }
}
