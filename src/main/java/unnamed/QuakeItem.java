package unnamed;

/** A map item that stands for one quake. */
public abstract class QuakeItem implements MapItem {
    public final Quake quake;

    protected QuakeItem(Quake quake) {
        this.quake = quake;
    }
}
