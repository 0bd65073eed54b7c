package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalor.myearthquakealerts.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.QuakeBackend;

/** Test helper: the back-end stand-in for the screens, the main looper, and the rows a list shows. */
public final class ScreenRun {
    static final long HOUR = 3600000L;

    /** Starts the stand-in on a free port with the data file and points both hosts at it. */
    public static QuakeBackend serve(File data, boolean shiftToNow) throws Exception {
        QuakeBackend backend = new QuakeBackend(data, 0, shiftToNow).start();
        System.setProperty("earthquakes.primaryUrl", backend.baseUrl());
        System.setProperty("earthquakes.backupUrl", backend.baseUrl());
        return backend;
    }

    /** A data file of quakes given as id, hours ago, magnitude, region code, country, state. */
    public static File data(Object... q) throws Exception {
        StringBuilder json = new StringBuilder("[");
        long now = System.currentTimeMillis();
        for (int i = 0; i < q.length; i += 6) {
            json.append(i > 0 ? "," : "").append("{\"id\":\"").append(q[i]).append("\",\"regionName\":\"Quake ").append(q[i])
                    .append("\",\"time\":").append(now - (long) ((Number) q[i + 1]).doubleValue() * HOUR)
                    .append(",\"magnitude\":").append(q[i + 2]).append(",\"region\":\"").append(q[i + 3])
                    .append("\",\"countryCode\":\"").append(q[i + 4]).append("\",\"regionCode\":\"").append(q[i + 5])
                    .append("\",\"latitude\":1,\"longitude\":2}");
        }
        File file = File.createTempFile("quakes", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.append("]").toString().getBytes("UTF-8"));
        return file;
    }

    /** The onboarding is done, so it does not open over the start screen. */
    public static void consentGiven(Context context) {
        context.getSharedPreferences("OnboardingKey", Context.MODE_PRIVATE).edit().putBoolean("onboarding_complete", true).commit();
    }

    /** Runs the main looper (and frames) until the condition holds, for at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lays the list out tall enough for every row and returns each row's texts. */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.mag) + " | " + text(row, R.id.title) + " | " + text(row, R.id.subtitle) + " | "
                    + text(row, R.id.time) + " | " + text(row, R.id.hoursAway));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The ids of the quakes the adapter holds, in order. */
    public static String ids(RecentQuakeAdapter adapter) {
        StringBuilder b = new StringBuilder();
        for (Quake q : adapter.quakes) {
            b.append(b.length() > 0 ? "," : "").append(q.id);
        }
        return b.toString();
    }
}
