/*
 * Runs when the consent form finishes, passed by ConsentWebViewClient to showConsentForm. It swaps
 * the spinning progress bar for the completion indicator, then posts HideProgressRunnable on the
 * main thread's looper so it runs 1.5 seconds later.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class ProgressCompleteRunnable implements Runnable
{
    public final ConsentWebViewClient client;
    public ProgressCompleteRunnable(ConsentWebViewClient client)
    {
        this.client = client;
    }

    @Override
    public void run()
    {
        PrivacyPolicyActivity activity = client.outerActivity;
        try
        {
            // The two views change in separate steps from the scheduling below, so a view error
            // does not stop the hide from being scheduled.
            activity.progressBar.setVisibility(View.GONE);
            activity.progressBarComplete.setVisibility(View.VISIBLE);
        }
        catch (Exception err)
        {
            err.printStackTrace();
        }

        try
        {
            Handler handler = new Handler(Looper.getMainLooper());
            // 1500 milliseconds is how long the completion indicator stays on screen before it is
            // hidden.
            handler.postDelayed(new HideProgressRunnable(this), 1500);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
