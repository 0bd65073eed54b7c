/*
 * Value object naming a text encoding, equal to another exactly when the names are equal.
 */
package unnamed;

public final class EncodingName {

    public final String name;

    public EncodingName(String name) {
        if (name != null) {
            this.name = name;
        } else {
            // If reportNull returns, throw null still raises NullPointerException, so no instance
            // ever holds a null name.
            Checks.reportNull("name is null");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof EncodingName) && this.name.equals(((EncodingName) obj).name));
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Encoding{name=\"");
        return TextAppender.appendAll(this.name, "\"}", builder);
    }
}
