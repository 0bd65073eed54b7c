/*
 * A split iterator whose separators are single characters accepted by a filter.
 */
package unnamed;

public final class CharMatcherSplitter extends TextSplitter.SplitIterator {
    public final CharFilter.Single matcher;

    public CharMatcherSplitter(TextSplitter splitter, CharSequence sequence, CharFilter.Single filter) {
        super(splitter, sequence);
        this.matcher = filter;
    }

    @Override
    public final int separatorEnd(int i) {
        // Each separator is one character wide, so the next piece starts right after it.
        return i + 1;
    }

    @Override
    public final int findSeparator(int i) {
        CharSequence charSequence = this.toSplit;
        int length = charSequence.length();
        Bounds.checkPositionIndex(i, length);
        // Scans forward from i and returns the first matching index, or -1 when there is none.
        while (i < length) {
            if (matcher.matches(charSequence.charAt(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }
}
