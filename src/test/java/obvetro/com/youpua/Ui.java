package obvetro.com.youpua;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Small helpers for the screen tests: lists laid out, row texts, the server's data set. */
public class Ui {
    /** Runs queued work and the next frames, so changed lists are laid out again. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row at adapter position i, scrolled into view and bound. */
    public static View row(final RecyclerView rv, final int i) throws Exception {
        rv.scrollToPosition(i);
        AppTestBase.waitUntil(() -> {
            settle();
            return rv.findViewHolderForAdapterPosition(i) != null;
        });
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The screen the last tap opened: checks its class and "id" extra, gives its intent. */
    public static Intent opened(Activity from, Class<?> screen, String id) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        return intent;
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static JsonObject data() throws Exception {
        try (FileReader r = new FileReader("stubs/server/data/data.json")) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    /**
     * Scrolls a score list to its end and back; every row on the way shows the server's download
     * count when it is over 100, and none otherwise (rows are reused while scrolling).
     */
    public static void assertDownloadCounts(RecyclerView rv) throws Exception {
        Map<String, Integer> downloads = new HashMap<>();
        for (JsonElement e : data().getAsJsonArray("scores")) {
            downloads.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject().get("downloads").getAsInt());
        }
        String people = rv.getContext().getString(R.string.people_download);
        row(rv, 0);
        for (int dir = 1; dir >= -1; dir -= 2) {
            do {
                rv.scrollBy(0, 150 * dir);
                settle();
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View r = rv.getChildAt(i);
                    if (r.findViewById(R.id.count_tv) != null) {
                        int d = downloads.get(text(r, R.id.title_tv));
                        assertEquals(d > 100 ? d + people : "", text(r, R.id.count_tv));
                    }
                }
            } while (rv.canScrollVertically(dir));
        }
    }
}
