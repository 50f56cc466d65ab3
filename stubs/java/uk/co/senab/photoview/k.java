/*
 * Stands for PhotoView's OnViewTapListener (crop fork, not served; ProGuard name k): told of a tap
 * on the view beside the shown image.
 */
package uk.co.senab.photoview;

public interface k {
	void a();
}
