/*
 * Stands for the Resource type of an unserved Volley fork: a source that answers requests for
 * local URLs (one URL prefix each, see toolbox.ResourceFactory) without the network.
 */
package com.android.volley;

public interface Resource {
	/** The bytes the URL names. */
	NetworkResponse load(String url) throws VolleyError;
}
