package com.evlalor.myearthquakealerts.controllers;

import android.view.View;

/**
 * Same body as HideProgressRunnable: hides the progress bar and logs any failure.
 */
public final class HideProgressAltRunnable implements Runnable {

    public final ImageViewerActivity.DownloadCallback outer;

    public HideProgressAltRunnable(final ImageViewerActivity.DownloadCallback outer) {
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
