/*
 * Hides the image viewer's progress bar and only logs any failure; DownloadCallback posts it to
 * the main thread after a failed shakemap download.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.view.View;

public final class HideProgressAltRunnable implements Runnable {

    public final ImageViewerActivity.DownloadCallback downloadCallback;

    public HideProgressAltRunnable(final ImageViewerActivity.DownloadCallback downloadCallback) {
        super();
        this.downloadCallback = downloadCallback;
    }

    @Override
    public final void run() {
        try {
            this.downloadCallback.activity.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
