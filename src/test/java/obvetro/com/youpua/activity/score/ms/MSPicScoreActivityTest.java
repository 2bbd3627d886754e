/*
 * Checks that a picture score saved from the search screen opens offline on the music stand as one
 * image, as wide as the widest page and as tall as all pages together. The expected size is worked
 * out from the server's page images first. The score is then saved through SearchPicScoreActivity
 * and the server address is broken, so the music stand screen has to build the image from the
 * saved pages alone.
 */
package obvetro.com.youpua.activity.score.ms;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.ScoreScreenTestBase;
import obvetro.com.youpua.activity.score.search.SearchPicScoreActivity;
import obvetro.com.youpua.common.Constant;
import obvetro.com.youpua.db.model.Score;

import static org.junit.Assert.assertEquals;

public class MSPicScoreActivityTest extends ScoreScreenTestBase {

    @Test
    public void savedPictureScoreOpensOfflineAsOneStackedImage() throws Exception {
        String id = searchResult("Harbor", 2).get("id").getAsString();
        JsonObject s = score(id);
        // Widest page by summed heights: pages of 300x400 and 320x500 give a 320x900 stack.
        int width = 0, height = 0;
        for (JsonElement a : s.getAsJsonArray("asset_list")) {
            Bitmap page = page(get("asset?id=" + a.getAsJsonObject().get("id").getAsString()));
            width = Math.max(width, page.getWidth());
            height += page.getHeight();
        }
        final SearchPicScoreActivity search = open(SearchPicScoreActivity.class, new Intent().putExtra("id", id));
        waitUntil(() -> search.findViewById(R.id.save_iv).isEnabled());
        search.findViewById(R.id.save_iv).performClick();
        Score saved = new Select().from(Score.class).querySingle();

        // From here on requests fail, and java.io.tmpdir is pointed at the build's target folder
        // so that the stacked image file can be written during the run.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        // The stacked image goes to the temp folder, which on Android is the app's own cache.
        System.setProperty("java.io.tmpdir", new java.io.File("target").getAbsolutePath());
        // As the music stand opens a saved picture score.
        MSPicScoreActivity screen = open(MSPicScoreActivity.class, new Intent().putExtra("id", saved.id)
                .putExtra("title", saved.name).putExtra("pic_url", saved.cover_pic));
        final SubsamplingScaleImageView image = screen.findViewById(R.id.score_iv);
        final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Each poll draws the view onto a 320x480 offscreen canvas, giving it a drawing pass
        // before isImageLoaded is checked.
        waitUntil(() -> {
            image.draw(canvas);
            return image.isImageLoaded();
        });
        assertEquals(width, image.getSWidth());
        assertEquals(height, image.getSHeight());
        assertEquals(s.get("name").getAsString(), text(screen, R.id.title_tv));
        assertEquals(infoLine(s), text(screen, R.id.info_tv));
    }
}
