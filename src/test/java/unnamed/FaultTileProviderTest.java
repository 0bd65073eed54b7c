/*
 * Loads the fault lines from the app and builds a FaultTileProvider over them. It then checks that
 * a tile a fault crosses comes back as a decodable 256-pixel image, while a tile far from every
 * fault comes back as NO_TILE.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaultTileProviderTest {
    @Test
    public void drawsTilesThatAFaultCrossesOnly() throws Exception {
        FaultTileProvider provider = new FaultTileProvider(FaultLineSource.load(RuntimeEnvironment.getApplication()));
        // More than five faults shows that the source loaded real data.
        assertTrue(provider.faults.size() > 5);

        // Zoom 2: tile (0, 1) holds California, which the San Andreas fault crosses.
        Tile tile = provider.getTile(0, 1, 2);
        assertEquals(256, tile.width);
        // Decoding the bytes proves that the tile data forms a valid image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        assertNotNull(bitmap);

        // Zoom 4: tile (9, 4) lies in northern Russia, far from every listed fault.
        assertSame(TileProvider.NO_TILE, provider.getTile(9, 4, 4));
    }
}
