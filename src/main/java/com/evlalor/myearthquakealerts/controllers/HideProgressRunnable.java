package com.evlalor.myearthquakealerts.controllers;

import android.view.View;

/**
 * Hides a progress bar; any failure, such as a null view, is only logged. Made for a shakemap
 * download it hides the viewer's bar; made for the privacy page's consent form (after
 * ProgressCompleteRunnable) it hides both of that page's bars.
 */
public final class HideProgressRunnable implements Runnable {

    public final ImageViewerActivity.DownloadCallback downloadCallback;
    public final ProgressCompleteRunnable progressCompleteRunnable;

    public HideProgressRunnable(final ImageViewerActivity.DownloadCallback downloadCallback) {
        super();
        this.downloadCallback = downloadCallback;
        this.progressCompleteRunnable = null;
    }

    public HideProgressRunnable(ProgressCompleteRunnable progressCompleteRunnable)
    {
        this.downloadCallback = null;
        this.progressCompleteRunnable = progressCompleteRunnable;
    }

    @Override
    public final void run() {
        if (this.downloadCallback != null) {
            try {
                this.downloadCallback.activity.progressBar.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // The progress bars belong to the activity, which is reached through the completing
        // runnable's client.
        ConsentWebViewClient client = this.progressCompleteRunnable.client;
        try
        {
            client.outerActivity.progressBar.setVisibility(View.GONE);
            // Runs 1500 ms after ProgressCompleteRunnable and hides both bars, the completion bar
            // included.
            client.outerActivity.progressBarComplete.setVisibility(View.GONE);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
