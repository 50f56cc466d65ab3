package com.alnorex.weshare.api;

import com.alnorex.weshare.api.callback.Action;

/**
 * Retry action: restarts the whole upload, including the event lookup.
 */
final class UploadStartListener implements Action {
    final VideoUploader upload;

    UploadStartListener(VideoUploader upload) {
        this.upload = upload;
    }

    @Override
    public final void execute() {
        this.upload.start();
    }
}
