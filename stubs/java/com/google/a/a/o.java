/*
 * Stands for the audio renderer's event listener of ExoPlayer r1 (not served; ProGuard name o),
 * whose events the stand-in renderer never reports.
 */
package com.google.a.a;

public interface o {
	/** Audio track initialisation failed. */
	void g();

	/** Audio track write failed. */
	void h();
}
