package com.welbemex.beacon.permissions;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the builder's dialog; posted to the UI thread.
 */
public final class ShowDialogRunnable implements Runnable {
    public final AlertDialog.Builder builder;

    public ShowDialogRunnable(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void run() {
        this.builder.show();
    }
}
