/*
 * Runs typed or inserted text through EmojiCompat as an input filter on a TextView. When
 * EmojiCompat has loaded, each inserted range is processed at once. While it is still loading, or
 * before loading starts, text passes through untouched and an init callback is registered. When
 * that callback fires, it reprocesses the view's whole text, but only if this filter is still
 * installed on the view.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiInputFilter implements InputFilter {
    /**
     * This is created lazily on the first filter call that finds EmojiCompat not ready, and reused
     * after that.
     */
    public EmojiInitCallback callback;
    public final TextView textView;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // In the layout editor, text is always returned unprocessed.
        if (!this.textView.isInEditMode()) {
            int loadState = EmojiCompat.get().getLoadState();
            if (loadState != EmojiCompat.LOAD_STATE_LOADING) {
                if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                    // When the view's own text is set into an empty view, it is returned as is,
                    // and the init callback processes it later.
                    if (dend == 0 && dstart == 0 && dest.length() == 0 && source == this.textView.getText()) {
                        return source;
                    }
                    if (source == null) {
                        return source;
                    }
                    // Only the range from start to end replaces the target, so a partial range is
                    // cut out before processing.
                    if (!(start == 0 && end == source.length())) {
                        source = source.subSequence(start, end);
                    }
                    return EmojiCompat.get().process(source, 0, source.length());
                }
                // Reaching this line with any state other than the default one means loading
                // failed, so the text passes through. The default state falls through to register
                // the callback, like the loading state.
                if (loadState != EmojiCompat.LOAD_STATE_DEFAULT) {
                    return source;
                }
            }
            if (this.callback == null) {
                this.callback = new EmojiInitCallback(this.textView, this);
            }
            EmojiCompat.get().registerInitCallback(this.callback);
        }
        return source;
    }

    public static final class EmojiInitCallback extends EmojiCompat.InitCallback {
        /**
         * Weak references keep the registered callback from holding the view and the filter in
         * memory.
         */
        public final WeakReference viewRef;
        public final WeakReference filterRef;

        public EmojiInitCallback(TextView textView, EmojiInputFilter filter) {
            this.viewRef = new WeakReference<>(textView);
            this.filterRef = new WeakReference<>(filter);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            TextView textView = (TextView) this.viewRef.get();
            InputFilter filter = (InputFilter) this.filterRef.get();
            // Nothing happens if either object has been collected, if the filter is no longer
            // among the view's filters, or if the view is not attached to a window.
            if (filter != null && textView != null) {
                InputFilter[] filters = textView.getFilters();
                if (filters != null) {
                    for (int i = 0; i < filters.length; i++) {
                        InputFilter inputFilter = filters[i];
                        if (inputFilter == filter) {
                            if (textView.isAttachedToWindow()) {
                                CharSequence text = textView.getText();
                                EmojiCompat emojiCompat = EmojiCompat.get();
                                int length;
                                if (text == null) {
                                    length = 0;
                                } else {
                                    emojiCompat.getClass();
                                    length = text.length();
                                }
                                CharSequence charSequence = emojiCompat.process(text, 0, length);
                                // An identical object back from process means there was nothing to
                                // replace, so setText is skipped.
                                if (text == charSequence) {
                                    return;
                                }
                                // The selection is read from the processed text before setText and
                                // applied to it again afterwards. When only one end is valid, a
                                // cursor is placed at that end.
                                int selectionStart = Selection.getSelectionStart(charSequence);
                                int selectionEnd = Selection.getSelectionEnd(charSequence);
                                textView.setText(charSequence);
                                if (charSequence instanceof Spannable) {
                                    Spannable s = (Spannable) charSequence;
                                    if (selectionStart >= 0 && selectionEnd >= 0) {
                                        Selection.setSelection(s, selectionStart, selectionEnd);
                                        return;
                                    } else if (selectionStart >= 0) {
                                        Selection.setSelection(s, selectionStart);
                                        return;
                                    } else if (selectionEnd >= 0) {
                                        Selection.setSelection(s, selectionEnd);
                                        return;
                                    } else {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
