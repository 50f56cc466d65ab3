package com.alnorex.weshare.widget.crop;

final class DismissDialogTask implements Runnable {
    final ProgressDialogTask owner;

    DismissDialogTask(ProgressDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Unregisters first, so the finished task gets no more listener callbacks.
        owner.activity.listeners.remove(owner);
        // Only dismiss while the dialog is still attached to a window.
        if (owner.dialog.getWindow() != null) {
            owner.dialog.dismiss();
        }
    }
}
