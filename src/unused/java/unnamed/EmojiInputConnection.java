/*
 * Input connection for an EditText that routes surrounding-text deletions through EmojiProcessor.
 * When EmojiCompat has loaded, it also writes two values into the EditorInfo extras: the emoji
 * metadata version, and a replaceAll flag set to false.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiProcessor;

/**
 * Deletions are offered to EmojiProcessor first. The wrapped connection is called only when it returns
 * false.
 */
public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView mTextView;

    public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        super(inputConnection, false);
        this.mTextView = editText;
        EmojiCompat instance = EmojiCompat.sInstance;
        // Nothing is written to extras unless sInstance is already set and has loaded.
        if (instance != null) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            if (emojiCompat.getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                // A null editorInfo leaves the connection working but publishes nothing.
                if (editorInfo == null) {
                    return;
                }
                // Creates the bundle when it is absent, so the puts below have a target.
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                EmojiCompat.CompatInternal19 helper = emojiCompat.mHelper;
                helper.getClass();
                BaseBundle extras = editorInfo.extras;
                MetadataList metadataList = helper.mMetadataRepo.mMetadataList;
                // A zero offset means the field is absent from the metadata buffer, and 0 is then
                // written as the version.
                int offset = metadataList.fieldOffset(4);
                extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", offset != 0 ? metadataList.buffer.getInt(offset + metadataList.bufferPosition) : 0);
                editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Lengths here count UTF-16 chars, matching the false final argument. The editable text is
        // read fresh from the view on each call.
        return EmojiProcessor.handleDeleteSurroundingText(this, this.mTextView.getEditableText(), beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // Same as deleteSurroundingText except that the last argument is true, so the
        // lengths are given in code points.
        return EmojiProcessor.handleDeleteSurroundingText(this, this.mTextView.getEditableText(), beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    public static final class Marker2 {
    }
}
