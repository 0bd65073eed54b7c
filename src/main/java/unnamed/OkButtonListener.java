package unnamed;

import android.content.DialogInterface;

/**
 * OK on the location accuracy prompt: closes it, and its DismissListener asks again.
 */
public final class OkButtonListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
