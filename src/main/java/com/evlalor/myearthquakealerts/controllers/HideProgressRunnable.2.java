package com.evlalor.myearthquakealerts.controllers;

import android.view.View;

public final class HideProgressRunnable implements Runnable
{
    public final ProgressCompleteRunnable progressCompleteRunnable;
    public HideProgressRunnable(ProgressCompleteRunnable progressCompleteRunnable)
    {
        this.progressCompleteRunnable = progressCompleteRunnable;
    }

    @Override
    public void run()
    {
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
