/*
 * Checks the recommended picture score screen. Its list has a header row with name, info line,
 * downloads and tags, followed by the server's pages in order, and its title fades in as the list
 * scrolls. When loading fails, saving stays off and no dialog is left showing, even if the screen
 * is destroyed while its page task is held back. Before a score loads, info and share do nothing
 * useful. The share flow builds a send intent and shows one toast per chooser result. Expected
 * values come from the stub server's topic_score, score, asset and share answers.
 */
package obvetro.com.youpua.activity.score.recommond;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.ScoreScreenTestBase;
import obvetro.com.youpua.common.Constant;

import static obvetro.com.youpua.Ui.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RcmdPicScoreActivityTest extends ScoreScreenTestBase {

    @Test
    public void feedScoreShowsHeaderAndServerPagesInOrderAndTitleFadesIn() throws Exception {
        // As the feed's recommended row of topic t1 opens s01.
        JsonObject s = data("topic_score?topic_id=t1&id=s01").getAsJsonObject();
        final RcmdPicScoreActivity screen = open(RcmdPicScoreActivity.class,
                new Intent().putExtra("topic_id", "t1").putExtra("id", "s01"));
        final RecyclerView list = screen.findViewById(R.id.score_rv);
        final JsonArray assets = s.getAsJsonArray("asset_list");
        // One header row plus one row per asset; for example, 3 pages give 4 items.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + assets.size());

        assertEquals(s.get("name").getAsString(), text(screen, R.id.name_tv));
        assertEquals(infoLine(s), text(screen, R.id.artist_tv));
        assertEquals(s.get("downloads").getAsInt() + "人下载", text(screen, R.id.download_tv));
        LinearLayout tags = screen.findViewById(R.id.tag_ll);
        // The last tag view holds the key followed by 调.
        assertEquals(s.get("key_play").getAsString() + "调", ((TextView) tags.getChildAt(tags.getChildCount() - 1)).getText().toString());

        // A list laid out exactly 20000 pixels tall binds every page row at once, so each row's
        // view holder exists; row i+1 holds page i because row 0 is the header.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 20000);
        for (int i = 0; i < assets.size(); i++) {
            String text = get("asset?id=" + assets.get(i).getAsJsonObject().get("id").getAsString());
            BitmapDrawable shown = (BitmapDrawable) ((android.widget.ImageView) list.findViewHolderForAdapterPosition(i + 1)
                    .itemView.findViewById(R.id.score_iv)).getDrawable();
            // sameAs needs equal size, config and pixels, so the screen must decode each page the
            // same way page() does.
            assertTrue("page " + (i + 1), shown.getBitmap().sameAs(page(text)));
        }

        // At 470 pixels tall the list can scroll. At the top the title is fully transparent, and a
        // 100-pixel scroll must raise its alpha above 0.
        list.layout(0, 0, 320, 470);
        assertEquals(0f, screen.findViewById(R.id.title_tv).getAlpha(), 0f);
        list.scrollBy(0, 100);
        assertTrue(screen.findViewById(R.id.title_tv).getAlpha() > 0f);
    }

    @Test
    public void failedPagesKeepSaveOffAndLeavingWhilePagesLoadLeavesNoDialog() throws Exception {
        // The score loads but the page requests after onCreate fail, so save stays disabled.
        final RcmdPicScoreActivity failed = openThenServerDown(RcmdPicScoreActivity.class, new Intent().putExtra("id", "s01"));
        waitUntil(() -> failedToast(failed));
        assertFalse(failed.findViewById(R.id.save_iv).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Puts the live server back, because openThenServerDown left BASE_URL pointing at the dead
        // address.
        Constant.BASE_URL = server.baseUrl();
        final List<Runnable> held = new ArrayList<>();
        // Tasks are queued in held rather than run, so the screen's page task waits until the
        // activity has been destroyed.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<RcmdPicScoreActivity> left = Robolectric.buildActivity(RcmdPicScoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RcmdPicScoreActivity.class).putExtra("id", "s01")).setup();
        // Waits until the screen has queued its page task before leaving.
        waitUntil(() -> !held.isEmpty());
        left.pause().stop().destroy();
        // The held tasks finish on a destroyed screen, and must not leave a dialog showing.
        for (Runnable pages : held) pages.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scoreThatFailedToLoadOpensNoInfoAndSharesNothing() throws Exception {
        // An id the server does not know makes the score load fail.
        final RcmdPicScoreActivity screen = open(RcmdPicScoreActivity.class, new Intent().putExtra("id", "no-such-score"));
        waitUntil(() -> failedToast(screen));
        // Row 0 of the list is the header that holds the info button.
        row((RecyclerView) screen.findViewById(R.id.score_rv), 0).findViewById(R.id.info_iv).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.share_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wechat_ll).performClick();
        assertEquals(screen.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharePickHandsLinkAndCoverToShareSdkAndToastsOnlyItsResult() throws Exception {
        final RcmdPicScoreActivity screen = open(RcmdPicScoreActivity.class, new Intent().putExtra("id", "s01"));
        waitUntil(() -> screen.findViewById(R.id.save_iv).isEnabled());
        // The expected link is the share base URL followed by the encoded id from the share answer
        // for s01.
        String link = Constant.SHARE_BASE_URL + data("share?id=s01").getAsJsonObject().get("encode_id").getAsString();
        // Each pick opens the chooser; its result alone (OK, then cancelled) gives one toast.
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            // Toast count before this round, so that exactly one new toast can be checked.
            int shown = ShadowToast.shownToastCount();
            screen.findViewById(R.id.share_iv).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(R.id.wechat_ll).performClick();
            // The chooser starts after an asynchronous step, so the test waits until an intent has
            // been started.
            waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

            // The chooser wraps the send intent in EXTRA_INTENT. Its text is the slogan, a newline
            // and the link, its title is the score name, and its stream is the cover URL parsed as
            // a Uri.
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(screen.getString(R.string.slogan) + "\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(score("s01").get("name").getAsString(), send.getStringExtra(Intent.EXTRA_TITLE));
            assertEquals(Uri.parse(score("s01").get("cover_pic").getAsString()), send.getParcelableExtra(Intent.EXTRA_STREAM));
            // Starting the chooser alone must not show any toast.
            assertEquals(shown, ShadowToast.shownToastCount());
            // The same result is delivered twice, but only one toast may follow.
            shadowOf(screen).receiveResult(chooser, result, null);
            shadowOf(screen).receiveResult(chooser, result, null);
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals(screen.getString(result == Activity.RESULT_OK ? R.string.share_success : R.string.share_cancel),
                    ShadowToast.getTextOfLatestToast());
            // Clears the started intents so that the next round's wait sees only its own chooser.
            shadowOf(screen).clearNextStartedActivities();
        }
    }
}
