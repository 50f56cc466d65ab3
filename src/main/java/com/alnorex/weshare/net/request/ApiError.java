/*
 * A Volley error carrying an integer code and a JSON body. JsonErrorListener forwards the body,
 * and ErrorCallback reads the code through codeOf.
 */
package com.alnorex.weshare.net.request;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/** custom error definition */
public final class ApiError extends VolleyError {
	private static final long serialVersionUID = -692113355463675327L;

	public int code;
	public JSONObject body;

	public ApiError(String reason, int code, JSONObject body) {
		super(reason);
		this.code = code;
		this.body = body;
	}

	// -1 for errors that are not ApiError
	public static int codeOf (VolleyError error) {
		return (error instanceof ApiError)
				? ((ApiError) error).code : -1;
	}
}
