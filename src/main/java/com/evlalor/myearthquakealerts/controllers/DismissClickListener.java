/*
 * Closes the dialog that was clicked, whichever button was pressed; used for the wait notice's OK.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
