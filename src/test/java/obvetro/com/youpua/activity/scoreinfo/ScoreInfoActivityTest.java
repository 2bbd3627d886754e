/*
 * Checks that the info button on a loaded recommended picture score starts the score info screen
 * with the score's data. That screen must show the server's name, artist, download count,
 * description and key tag, the sharp cover in the header image, and a blurred copy of the cover as
 * the back button's background. The intent started by the score screen is replayed into
 * ScoreInfoActivity, so the two screens are tested as one flow.
 */
package obvetro.com.youpua.activity.scoreinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.ScoreScreenTestBase;
import obvetro.com.youpua.activity.score.recommond.RcmdPicScoreActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScoreInfoActivityTest extends ScoreScreenTestBase {

    @Test
    public void infoButtonShowsScoreDataAndSharpAndBlurredCover() throws Exception {
        JsonObject s = score("s01");
        final RcmdPicScoreActivity score = open(RcmdPicScoreActivity.class, new Intent().putExtra("id", "s01"));
        // The name appears only once the score has loaded; before that, the info button starts
        // nothing, as the recommended score tests check.
        waitUntil(() -> ((TextView) score.findViewById(R.id.name_tv)).getText().length() > 0);
        score.findViewById(R.id.info_iv).performClick();
        // getNextStartedActivity takes the started intent off the queue, and open() retargets it
        // at ScoreInfoActivity.
        final ScoreInfoActivity info = open(ScoreInfoActivity.class, shadowOf(score).getNextStartedActivity());

        assertEquals(s.get("name").getAsString(), text(info, R.id.name_tv));
        assertEquals(s.get("artist").getAsString(), text(info, R.id.artist_tv));
        assertEquals(s.get("downloads").getAsInt() + "人下载", text(info, R.id.download_tv));
        assertEquals(s.get("desc").getAsString(), text(info, R.id.reason_tv));
        LinearLayout tags = info.findViewById(R.id.tag_ll);
        assertEquals(s.get("key_play").getAsString() + "调", ((TextView) tags.getChildAt(tags.getChildCount() - 1)).getText().toString());

        final ImageView head = info.findViewById(R.id.head_iv);
        // The cover task sets the sharp cover and then the blurred one in place of the layout's colour.
        waitUntil(() -> info.findViewById(R.id.back_ib).getBackground() instanceof BitmapDrawable);
        // The expected cover is fetched from cover_pic and decoded with default options.
        Bitmap cover;
        try (InputStream in = new URL(s.get("cover_pic").getAsString()).openStream()) {
            cover = BitmapFactory.decodeStream(in);
        }
        assertTrue(((BitmapDrawable) head.getDrawable()).getBitmap().sameAs(cover));
        Bitmap blurred = ((BitmapDrawable) info.findViewById(R.id.back_ib).getBackground()).getBitmap();
        // The blurred copy keeps the cover's width but differs in pixels; its height is not
        // compared.
        assertEquals(cover.getWidth(), blurred.getWidth());
        assertFalse(blurred.sameAs(cover));
    }
}
