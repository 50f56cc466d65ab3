/*
 * Stands for PhotoView's OnPhotoTapListener (crop fork, not served; ProGuard name j): told of a tap
 * on the shown image.
 */
package uk.co.senab.photoview;

public interface j {
	void a();
}
