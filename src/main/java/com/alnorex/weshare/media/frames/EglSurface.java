/*
 * Sets up EGL on the default display, with one OpenGL ES 2.0 context and a window surface over the
 * given Surface. TranscodeConfig.process draws each frame into that surface, stamps it with
 * setPresentationTime and then calls swapBuffers. The constructor does all of the setup and throws
 * on a null Surface or on any EGL failure. release tears the pieces down in reverse order and
 * resets the handles.
 */
package com.alnorex.weshare.media.frames;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL context and window surface drawing into an encoder's input surface. The caller makes it
 * current.
 */
@TargetApi(18)
public final class EglSurface
{
	public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
	public EGLContext context = EGL14.EGL_NO_CONTEXT;
	public EGLSurface surface = EGL14.EGL_NO_SURFACE;
	private Surface inputSurface;

	public EglSurface(Surface inputSurface)
	{
		if (inputSurface == null)
		{
			throw new NullPointerException();
		}
		this.inputSurface = inputSurface;
		display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		int[] version = new int[2];
		// eglInitialize writes the major version into version[0] and the minor version into
		// version[1]; those values are not read again.
		if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1))
		{
			throw new RuntimeException("unable to initialize EGL14");
		}
		// RGB888, OpenGL ES 2.0 and recordable, so the encoder can read the frames.
		int[] attribList = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
				EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1,
				EGL14.EGL_NONE};
		EGLConfig[] configs = new EGLConfig[1];
		int[] numConfigs = new int[1];
		// At most one config is asked for. A count of 0 means no config matched the attributes,
		// even if the call itself succeeded.
		if (!EGL14.eglChooseConfig(display, attribList, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0)
		{
			throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
		}
		int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
		// Passing EGL_NO_CONTEXT as the share context means this context shares no textures or
		// programs with any other context.
		context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
		checkEglError("eglCreateContext");
		int[] surfaceAttribs = {EGL14.EGL_NONE};
		surface = EGL14.eglCreateWindowSurface(display, configs[0], inputSurface, surfaceAttribs, 0);
		checkEglError("eglCreateWindowSurface");
	}

	/**
	 * Sends the current frame to the encoder.
	 */
	public boolean swapBuffers()
	{
		return EGL14.eglSwapBuffers(display, surface);
	}

	/**
	 * Stamps the next frame, in nanoseconds.
	 */
	public void setPresentationTime(long nsecs)
	{
		EGLExt.eglPresentationTimeANDROID(display, surface, nsecs);
	}

	public void release()
	{
		if (display != EGL14.EGL_NO_DISPLAY)
		{
			// The context is unbound before the surface and context are destroyed, so neither
			// stays current on this thread.
			EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
			EGL14.eglDestroySurface(display, surface);
			EGL14.eglDestroyContext(display, context);
			EGL14.eglReleaseThread();
			EGL14.eglTerminate(display);
		}
		inputSurface.release();
		// Because the handles are reset, a later release skips the EGL teardown.
		display = EGL14.EGL_NO_DISPLAY;
		context = EGL14.EGL_NO_CONTEXT;
		surface = EGL14.EGL_NO_SURFACE;
	}

	private static void checkEglError(String msg)
	{
		// eglGetError returns the last error on this thread and clears it, so each check covers
		// only the call just before it.
		int error = EGL14.eglGetError();
		if (error != EGL14.EGL_SUCCESS)
		{
			throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
		}
	}
}
