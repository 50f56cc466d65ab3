/*
 * Stands for PhotoViewAttacher of PhotoView's crop fork (not served), for its tap listeners only.
 */
package uk.co.senab.photoview;

public final class PhotoViewAttacher {

	private PhotoViewAttacher() {
	}

	/** Told of a tap on the shown image. */
	public interface OnPhotoTapListener {
		void onPhotoTap();
	}

	/** Told of a tap on the view beside the shown image. */
	public interface OnViewTapListener {
		void onViewTap();
	}
}
