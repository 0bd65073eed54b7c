package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** Draws the fault lines into 256-pixel Mercator map tiles; a tile that no fault crosses is NO_TILE. */
public final class FaultTileProvider implements TileProvider {
    public static final int TILE_SIZE = 256;
    public final List<List<LatLng>> faults;

    public FaultTileProvider(List<List<LatLng>> faults) {
        this.faults = faults;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        double world = TILE_SIZE * Math.pow(2.0d, zoom);
        Bitmap bitmap = null;
        Canvas canvas = null;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(230, 81, 0));
        paint.setStrokeWidth(3.0f);
        for (List<LatLng> fault : faults) {
            for (int i = 1; i < fault.size(); i++) {
                LatLng a = fault.get(i - 1);
                LatLng b = fault.get(i);
                // A segment across the antimeridian would run the wrong way round the world.
                if (Math.abs(a.longitude - b.longitude) > 180.0d) {
                    continue;
                }
                float ax = (float) (ViewBasedAlgorithm.PROJECTION.toPoint(a).x * world - x * TILE_SIZE);
                float ay = (float) (ViewBasedAlgorithm.PROJECTION.toPoint(a).y * world - y * TILE_SIZE);
                float bx = (float) (ViewBasedAlgorithm.PROJECTION.toPoint(b).x * world - x * TILE_SIZE);
                float by = (float) (ViewBasedAlgorithm.PROJECTION.toPoint(b).y * world - y * TILE_SIZE);
                if (Math.max(ax, bx) < 0 || Math.min(ax, bx) > TILE_SIZE || Math.max(ay, by) < 0 || Math.min(ay, by) > TILE_SIZE) {
                    continue;
                }
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                }
                canvas.drawLine(ax, ay, bx, by, paint);
            }
        }
        if (bitmap == null) {
            return NO_TILE;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return new Tile(TILE_SIZE, TILE_SIZE, png.toByteArray());
    }
}
