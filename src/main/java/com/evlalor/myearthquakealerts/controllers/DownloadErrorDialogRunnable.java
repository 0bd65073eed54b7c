/*
 * Hides the owner activity's progress bar, then shows a cancelable error dialog whose single OK
 * button only dismisses it. Each step has its own try block, so a failure hiding the bar still
 * lets the dialog appear. Because it touches views, it has to run on the UI thread.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evlalor.myearthquakealerts.R;

public final class DownloadErrorDialogRunnable implements Runnable {
    /**
     * Context the dialog is built on, while owner supplies the strings and the progress bar; the
     * two may be different instances.
     */
    public final ChangeLocationActivity activity;
    public final ChangeLocationActivity owner;

    /**
     * The owner comes first in the parameter list, the reverse of the field order above.
     */
    public DownloadErrorDialogRunnable(ChangeLocationActivity owner, ChangeLocationActivity activity) {
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            this.owner.progressBar.setVisibility(View.GONE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(this.owner.getString(R.string.error));
            builder.setCancelable(true);
            String message = this.owner.getString(R.string.unable_to_download_location);
            builder.setMessage(message);
            builder.setPositiveButton(this.owner.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
