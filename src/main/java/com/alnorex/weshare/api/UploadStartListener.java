/*
 * Adapts a VideoUploader to Releasable, so releasing it calls the uploader's start().
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.Releasable;

final class UploadStartListener implements Releasable {
    final VideoUploader upload;

    UploadStartListener(VideoUploader upload) {
        this.upload = upload;
    }

    @Override
    public final void release() {
        this.upload.start();
    }
}
