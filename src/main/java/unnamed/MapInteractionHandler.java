package unnamed;

import com.google.android.gms.maps.GoogleMap;

/** A manager of map objects that the recent map creates beside MapRenderer; it keeps the map. */
public class MapInteractionHandler {
    public final GoogleMap map;

    public MapInteractionHandler(GoogleMap map) {
        this.map = map;
    }
}
