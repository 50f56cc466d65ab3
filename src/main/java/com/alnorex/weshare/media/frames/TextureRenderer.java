/*
 * Turns decoder output into GL draws. The constructor, which needs a current GL context, builds
 * the program, an external OES texture, a SurfaceTexture over that texture, and the Surface a
 * decoder renders into. Each frame is then handled in a fixed order: onFrameAvailable sets a flag
 * under frameSyncObject, awaitNewImage waits for that flag and latches the image, and drawFrame
 * draws the image as a full-screen quad. release frees the GL objects and both surfaces.
 */
package com.alnorex.weshare.media.frames;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A decoder's output surface: each frame arrives in an external texture and drawFrame draws it,
 * through the transform matrix, into the current EGL surface. Needs a current GL context.
 */
@TargetApi(18)
public final class TextureRenderer implements SurfaceTexture.OnFrameAvailableListener
{
	/**
	 * The position is multiplied by uMVPMatrix, which is the identity until setTransformMatrix is
	 * called. The texture coordinate is multiplied by the SurfaceTexture's own matrix.
	 */
	private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
			+ "uniform mat4 uSTMatrix;\n"
			+ "attribute vec4 aPosition;\n"
			+ "attribute vec4 aTextureCoord;\n"
			+ "varying vec2 vTextureCoord;\n"
			+ "void main() {\n"
			+ "  gl_Position = uMVPMatrix * aPosition;\n"
			+ "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
			+ "}\n";
	/**
	 * Samples the external texture the decoder fills; the extension line is required for
	 * samplerExternalOES.
	 */
	private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
			+ "precision mediump float;\n"
			+ "varying vec2 vTextureCoord;\n"
			+ "uniform samplerExternalOES sTexture;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
			+ "}\n";
	// X, Y, Z, U, V of a full-screen triangle strip.
	private static final float[] VERTICES = {
			-1.0f, -1.0f, 0, 0.f, 0.f,
			1.0f, -1.0f, 0, 1.f, 0.f,
			-1.0f, 1.0f, 0, 0.f, 1.f,
			1.0f, 1.0f, 0, 1.f, 1.f,
	};

	public ShaderProgram shaderProgram;
	public Surface surface;
	/** Frame size and read-back buffer of FrameExtractor. */
	int width;
	int height;
	ByteBuffer pixelBuffer;

	private final FloatBuffer vertices;
	private final float[] mvpMatrix = new float[16];
	private final float[] stMatrix = new float[16];
	private int textureId;
	private SurfaceTexture surfaceTexture;
	/**
	 * Guards frameAvailable between the thread that runs onFrameAvailable and the thread blocked
	 * in awaitNewImage.
	 */
	private final Object frameSyncObject = new Object();
	private boolean frameAvailable;

	public TextureRenderer()
	{
		// The buffer needs 4 bytes per float, so 20 floats take 80 bytes. A direct buffer in
		// native byte order is what glVertexAttribPointer reads from the client side.
		vertices = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertices.put(VERTICES).position(0);
		Matrix.setIdentityM(mvpMatrix, 0);
		Matrix.setIdentityM(stMatrix, 0);
		// Throws if either shader fails to compile or the program fails to link.
		shaderProgram = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);

		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		textureId = textures[0];
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		// External OES textures allow only CLAMP_TO_EDGE wrapping and only NEAREST or LINEAR
		// filtering.
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		// Created on a thread without a Looper, frames are announced on the main thread.
		surfaceTexture = new SurfaceTexture(textureId);
		surfaceTexture.setOnFrameAvailableListener(this);
		surface = new Surface(surfaceTexture);
	}

	public void setTransformMatrix(float[] matrix)
	{
		// Copies exactly 16 floats, so the caller may reuse its array afterwards. A shorter array
		// throws.
		System.arraycopy(matrix, 0, mvpMatrix, 0, 16);
	}

	@Override
	public void onFrameAvailable(SurfaceTexture st)
	{
		synchronized (frameSyncObject)
		{
			frameAvailable = true;
			frameSyncObject.notifyAll();
		}
	}

	/**
	 * Waits up to 2.5 s for the next frame and latches it into the texture.
	 */
	public void awaitNewImage()
	{
		synchronized (frameSyncObject)
		{
			// Each pass waits only once. If the thread wakes without a frame, whether on timeout
			// or not, the method throws.
			while (!frameAvailable)
			{
				try
				{
					frameSyncObject.wait(2500);
				}
				catch (InterruptedException e)
				{
					throw new RuntimeException(e);
				}
				if (!frameAvailable)
				{
					throw new RuntimeException("frame wait timed out");
				}
			}
			// Clearing the flag consumes this frame, so the next call waits for a new one.
			frameAvailable = false;
		}
		// Runs outside the lock and latches the newest image into textureId. It needs the GL
		// context current on this thread.
		surfaceTexture.updateTexImage();
	}

	public void drawFrame()
	{
		// Takes the transform of the image just latched by awaitNewImage.
		surfaceTexture.getTransformMatrix(stMatrix);
		int program = shaderProgram.programId;
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glUseProgram(program);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
		int position = GLES20.glGetAttribLocation(program, "aPosition");
		int textureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
		vertices.position(0);
		// The stride is 20 bytes, one row of 5 floats. Position is the first 3 floats of each row.
		GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 20, vertices);
		GLES20.glEnableVertexAttribArray(position);
		// The texture coordinates start at float 3 of each row, the U and V values.
		vertices.position(3);
		GLES20.glVertexAttribPointer(textureCoord, 2, GLES20.GL_FLOAT, false, 20, vertices);
		GLES20.glEnableVertexAttribArray(textureCoord);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, stMatrix, 0);
		// Four strip vertices form two triangles that cover the whole viewport.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
	}

	public void release()
	{
		// Needs the same GL context current that created the program and the texture.
		GLES20.glDeleteProgram(shaderProgram.programId);
		GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
		surface.release();
		surfaceTexture.release();
	}
}
