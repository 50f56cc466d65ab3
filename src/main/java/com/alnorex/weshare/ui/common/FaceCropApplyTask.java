/*
 * Posted to the page's handler by FaceDetectTask, this turns detection results into crop
 * highlights on the crop view. Each detected face gets a square box centred on it; with no faces,
 * a single centred box is used instead. The result is focused when exactly one highlight exists.
 */
package com.alnorex.weshare.ui.common;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.widget.Toast;

import com.alnorex.weshare.widget.crop.CropHighlight;

final class FaceCropApplyTask implements Runnable {
	final FaceDetectTask task;

	FaceCropApplyTask(FaceDetectTask faceDetectTask) {
		this.task = faceDetectTask;
	}

	@Override
	public final void run() {
		int i = 0;
		// More than one face puts the page into cropping mode.
		this.task.page.cropping = this.task.faceCount > 1;
		if (this.task.faceCount > 0) {
			while (i < this.task.faceCount) {
				FaceDetectTask faceDetectTask = this.task;
				FaceDetector.Face face = faceDetectTask.faces[i];
				PointF pointF = new PointF();
				// eyesDistance and the midpoint come from the downscaled copy, and multiplying by
				// scale maps them back to full size. For example, an eye distance of 20 at scale
				// 4.0 gives 80, doubled to 160.
				int eyesDistance = ((int) (face.eyesDistance() * faceDetectTask.scale)) * 2;
				face.getMidPoint(pointF);
				pointF.x *= faceDetectTask.scale;
				pointF.y *= faceDetectTask.scale;
				int i2 = (int) pointF.x;
				int i3 = (int) pointF.y;
				CropHighlight cropHighlight = new CropHighlight(faceDetectTask.page.cropImageView);
				int width = faceDetectTask.page.bitmap.getWidth();
				int height = faceDetectTask.page.bitmap.getHeight();
				Rect rect = new Rect(0, 0, width, height);
				RectF rectF = new RectF((float) i2, (float) i3, (float) i2, (float) i3);
				// Grows the point into a square with sides of twice eyesDistance; a midpoint at
				// (400, 200) with 160 gives (240, 40) to (560, 360).
				rectF.inset((float) (-eyesDistance), (float) (-eyesDistance));
				// Shrink the face rectangle until it fits inside the image.
				if (rectF.left < 0.0f) {
					// Insetting both axes by the same amount keeps the box square and centred. For
					// example, left -30 becomes 0 and the right edge moves in by 30 as well.
					rectF.inset(-rectF.left, -rectF.left);
				}
				if (rectF.top < 0.0f) {
					rectF.inset(-rectF.top, -rectF.top);
				}
				if (rectF.right > ((float) rect.right)) {
					rectF.inset(rectF.right - ((float) rect.right), rectF.right - ((float) rect.right));
				}
				if (rectF.bottom > ((float) rect.bottom)) {
					rectF.inset(rectF.bottom - ((float) rect.bottom), rectF.bottom - ((float) rect.bottom));
				}
				// The last argument keeps the aspect ratio fixed only when both aspectX and
				// aspectY are non-zero.
				cropHighlight.setup(faceDetectTask.imageMatrix, rect, rectF, faceDetectTask.page.circleCrop,
						(faceDetectTask.page.aspectX == 0 || faceDetectTask.page.aspectY == 0) ? false : true);
				faceDetectTask.page.cropImageView.addHighlight(cropHighlight);
				i++;
			}
		} else {
			FaceDetectTask faceDetectTask2 = this.task;
			CropHighlight cropHighlight2 = new CropHighlight(faceDetectTask2.page.cropImageView);
			int i4 = faceDetectTask2.page.bitmap.getWidth();
			int i5 = faceDetectTask2.page.bitmap.getHeight();
			Rect rect2 = new Rect(0, 0, i4, i5);
			// The box takes four fifths of the shorter side. For a 1000x600 image this is 480;
			// with aspect 16:9 the box is 480 wide and 480*9/16 = 270 tall.
			int min = (Math.min(i4, i5) * 4) / 5;
			int cropHeight;
			int cropWidth;
			if (faceDetectTask2.page.aspectX != 0 && faceDetectTask2.page.aspectY != 0) {
				if (faceDetectTask2.page.aspectX > faceDetectTask2.page.aspectY) {
					cropHeight = (faceDetectTask2.page.aspectY * min) / faceDetectTask2.page.aspectX;
					cropWidth = min;
				} else {
					cropWidth = (faceDetectTask2.page.aspectX * min) / faceDetectTask2.page.aspectY;
					cropHeight = min;
				}
			} else {
				cropHeight = min;
				cropWidth = min;
			}
			// Centres the box; in the example above, left = (1000-480)/2 = 260 and top =
			// (600-270)/2 = 165.
			int i6 = (i4 - cropWidth) / 2;
			int i7 = (i5 - cropHeight) / 2;
			RectF rectF2 = new RectF((float) i6, (float) i7, (float) (cropWidth + i6), (float) (cropHeight + i7));
			cropHighlight2.setup(faceDetectTask2.imageMatrix, rect2, rectF2, faceDetectTask2.page.circleCrop,
					(faceDetectTask2.page.aspectX == 0 || faceDetectTask2.page.aspectY == 0) ? false : true);
			// Only this branch clears earlier highlights; the face branch adds to whatever the
			// view already holds.
			faceDetectTask2.page.cropImageView.highlights.clear();
			faceDetectTask2.page.cropImageView.addHighlight(cropHighlight2);
		}
		this.task.page.cropImageView.invalidate();
		// With several highlights, none is chosen or focused.
		if (this.task.page.cropImageView.highlights.size() == 1) {
			this.task.page.highlightView = (CropHighlight) this.task.page.cropImageView.highlights.get(0);
			this.task.page.highlightView.focused = true;
		}
		if (this.task.faceCount > 1) {
			Toast.makeText(this.task.page, "Multi face crop help", Toast.LENGTH_SHORT).show();
		}
	}
}
