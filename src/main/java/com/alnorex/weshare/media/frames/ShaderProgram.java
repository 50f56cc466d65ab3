package com.alnorex.weshare.media.frames;

import android.opengl.GLES20;

/**
 * A linked GL program. programId may be replaced by another program using the same names.
 */
public final class ShaderProgram
{
	public int programId;

	public ShaderProgram(String vertexSource, String fragmentSource)
	{
		programId = createProgram(vertexSource, fragmentSource);
		if (programId == 0)
		{
			throw new RuntimeException("failed creating program");
		}
	}

	/**
	 * Returns the linked program, or 0 if a shader does not compile or the program does not link.
	 */
	public static int createProgram(String vertexSource, String fragmentSource)
	{
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		if (vertexShader == 0 || fragmentShader == 0)
		{
			return 0;
		}
		int program = GLES20.glCreateProgram();
		if (program == 0)
		{
			return 0;
		}
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		GLES20.glLinkProgram(program);
		int[] linkStatus = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
		if (linkStatus[0] != GLES20.GL_TRUE)
		{
			GLES20.glDeleteProgram(program);
			return 0;
		}
		return program;
	}

	private static int loadShader(int shaderType, String source)
	{
		int shader = GLES20.glCreateShader(shaderType);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		if (compiled[0] == 0)
		{
			GLES20.glDeleteShader(shader);
			return 0;
		}
		return shader;
	}
}
