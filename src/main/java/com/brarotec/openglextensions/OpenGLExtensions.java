package com.brarotec.openglextensions;

import android.opengl.GLES20;

final public class OpenGLExtensions {
	// Returns the extension string of the current OpenGL ES context.
	public static String GetExtensions() {
		// Needs an OpenGL ES context current on the calling thread to return anything meaningful.
		return GLES20.glGetString(GLES20.GL_EXTENSIONS);
	}
}
