package com.evlalor.myearthquakealerts.controllers;

import android.view.View;

/**
 * Hides the download progress bar; any failure, such as a null view, is only logged.
 */
public final class HideProgressRunnable implements Runnable {

    public final ImageViewerActivity$DownloadCallback outer;

    public HideProgressRunnable(final ImageViewerActivity$DownloadCallback outer) {
        super();
        this.outer = outer;
    }

    @Override
    public final void run() {
        try {
            this.outer.activity.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
