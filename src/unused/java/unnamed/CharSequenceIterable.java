/*
 * Exposes a character sequence as a lazy sequence of strings; each iterator call starts a fresh
 * TextIterator over the same text.
 */
package unnamed;

import java.util.Iterator;

public final class CharSequenceIterable implements LazySequence<String> {
    public final CharSequence text;

    public CharSequenceIterable(CharSequence text) {
        this.text = text;
    }

    @Override
    public final Iterator<String> iterator() {
        return new TextIterator(text);
    }
}
