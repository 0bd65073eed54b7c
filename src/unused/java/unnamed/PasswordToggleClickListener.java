/*
 * Click handler that switches a text field between masked and plain display, keeps the cursor
 * where it was, then asks the delegate to refresh.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

public final class PasswordToggleClickListener implements View.OnClickListener {
    public final PasswordToggleDelegate delegate;

    public PasswordToggleClickListener(PasswordToggleDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View view) {
        boolean masked;
        PasswordToggleDelegate toggle = this.delegate;
        TextView textView = toggle.textView;
        // Nothing happens when the delegate holds no text view.
        if (textView != null) {
            // The selection end is saved before the swap and put back after it; a negative end is
            // not restored.
            int selectionEnd = textView.getSelectionEnd();
            TextView textView2 = toggle.textView;
            if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                masked = false;
            } else {
                masked = true;
            }
            // Masked text is shown plain. Any other transformation, or none, is replaced by
            // password masking.
            if (masked) {
                toggle.textView.setTransformationMethod(null);
            } else {
                toggle.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            if (selectionEnd >= 0) {
                toggle.textView.setSelection(selectionEnd);
            }
            this.delegate.refreshState();
        }
    }
}
