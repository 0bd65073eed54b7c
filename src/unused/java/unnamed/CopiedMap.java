package unnamed;

public final class CopiedMap extends MapHolder {
    /**
     * The int argument is ignored; entries are copied from MapHolder.Default.
     */
    public CopiedMap(int i) {
        this(MapHolder.Default.INSTANCE);
    }

    // Starts out with a copy of the given holder's entries.
    public CopiedMap(MapHolder source) {
        super();
        entries.putAll(source.entries);
    }
}
