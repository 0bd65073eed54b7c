/*
 * Wraps new text in a WatchedEditable built with the class held in editableClass, and falls back
 * to the default editable while that field is null.
 */
package unnamed;

import android.text.Editable;

public final class CustomEditableFactory extends Editable.Factory {
    public static volatile CustomEditableFactory instance;
    public static Class<?> editableClass;
    public static final Object LOCK = new Object();

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        // The field is read once into a local, so the null check and the constructor see the same
        // value.
        Class<?> watcherClass = editableClass;
        return watcherClass != null ? new WatchedEditable(charSequence, watcherClass) : super.newEditable(charSequence);
    }
}
