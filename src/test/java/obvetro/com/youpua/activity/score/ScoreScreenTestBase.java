/*
 * Helpers shared by the score screen tests. They read the stub server's answers over plain HTTP to
 * work out what a screen should show, open activities through Robolectric with given extras, and
 * reach into shadows for toasts, drawables, loaded URLs and the page's JavaScript interface.
 * Expected values come from the same server the screens call, so the tests compare screen output
 * with server data rather than with fixed literals. openThenServerDown rewrites the shared
 * Constant.BASE_URL after onCreate, and within a test that dead address stays in place until a
 * test assigns the field again.
 */
package obvetro.com.youpua.activity.score;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

import obvetro.com.youpua.AppTestBase;
import obvetro.com.youpua.common.Constant;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the score screen tests: server answers, opening screens, the page interface. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScoreScreenTestBase extends AppTestBase {

    /** The stub server's answer to a GET, as text. */
    public static String get(String pathAndQuery) throws Exception {
        // The server address is joined with the path as given, so the caller supplies any query
        // string already built.
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The "data" of the server's JSON answer. */
    public static JsonElement data(String pathAndQuery) throws Exception {
        // The whole answer is parsed and the "data" member is picked out; an answer that is not an
        // object throws IllegalStateException, and a missing member yields null.
        return new JsonParser().parse(get(pathAndQuery)).getAsJsonObject().get("data");
    }

    public static JsonObject score(String id) throws Exception {
        // Throws when "data" is null (NullPointerException) or is not an object.
        return data("score?id=" + id).getAsJsonObject();
    }

    /** A page image as the screens decode it. */
    public static Bitmap page(String base64) {
        // Base64.DEFAULT accepts line breaks inside the text, as the server's asset answers may
        // carry them.
        byte[] bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bitmap.sameAs compares config as well as size and pixels, so a screen's bitmap matches
        // this one only if it was decoded as RGB_565 too.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** The score found by searching the keyword whose asset_type is the given one. */
    public static JsonObject searchResult(String keyword, int assetType) throws Exception {
        // The first match in server order wins; a keyword with no result of that asset_type fails
        // the test with "no result".
        for (JsonElement e : data("search?keyword=" + keyword).getAsJsonObject().getAsJsonArray("score")) {
            if (e.getAsJsonObject().get("asset_type").getAsInt() == assetType) return e.getAsJsonObject();
        }
        throw new AssertionError("no result");
    }

    /** The info line the screens build: "artist | 1=key | Capo=n", empty parts left out. */
    public static String infoLine(JsonObject s) {
        // Only capo is checked for empty; the artist and key parts are always added. For example,
        // artist "A", key_play "C" and capo "2" give "A | 1=C | Capo=2", and capo "" gives "A |
        // 1=C".
        String capo = s.get("capo").getAsString();
        return s.get("artist").getAsString() + " | 1=" + s.get("key_play").getAsString() + (capo.isEmpty() ? "" : " | Capo=" + capo);
    }

    public static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // setClass changes the caller's intent and returns it; setup() runs create, start,
        // post-create, resume and visible, so requests started in onCreate are already under way
        // on return.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Opens the screen; the requests it makes after onCreate find the server gone. */
    public static <T extends Activity> T openThenServerDown(Class<T> screen, Intent extras) {
        // A registered callback fires for every activity created while it is registered.
        Application app = RuntimeEnvironment.getApplication();
        Application.ActivityLifecycleCallbacks down = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPostCreated(Activity a, Bundle b) { Constant.BASE_URL = "http://127.0.0.1:1/"; }
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        };
        app.registerActivityLifecycleCallbacks(down);
        // The callback is removed right after the open so that later activities in the test skip
        // it, but BASE_URL keeps the dead address.
        T opened = open(screen, extras);
        app.unregisterActivityLifecycleCallbacks(down);
        return opened;
    }

    /** The network failure toast has shown. */
    public static boolean failedToast(Activity screen) {
        // Only the latest toast is compared, so a failure toast followed by any other toast reads
        // as false, and no toast at all gives false.
        return screen.getString(obvetro.com.youpua.R.string.network_unavailable).equals(ShadowToast.getTextOfLatestToast());
    }

    public static boolean shows(ImageView view, int drawable) {
        // Compares the resource id Robolectric recorded when the view's drawable was created from
        // a resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == drawable;
    }

    /** Calls the screen's "android" JavaScript interface as viewer.html does. */
    public static void pageCalls(WebView webView, String method, String... args) throws Exception {
        // Gets the object the screen registered under the name "android".
        Object android = shadowOf(webView).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // Looks up a public method with one String parameter per argument, so a count that differs
        // fails with NoSuchMethodException.
        Method m = android.getClass().getMethod(method, types);
        // setAccessible lets invoke reach methods on a non-public class; exceptions thrown by the
        // method arrive wrapped in InvocationTargetException.
        m.setAccessible(true);
        m.invoke(android, (Object[]) args);
    }

    public static String lastUrl(WebView webView) {
        // loadUrl records javascript: URLs too, which is how the tests see the commands a screen
        // sends to its page.
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The call that hands the page the bytes of the score's first asset: openFile('hex digits'). */
    public static String openFileCall(JsonObject score) throws Exception {
        StringBuilder hex = new StringBuilder();
        String assetId = score.getAsJsonArray("asset_list").get(0).getAsJsonObject().get("id").getAsString();
        // The MIME decoder skips line breaks in the server's base64; each byte becomes two
        // lowercase hex digits, a negative byte printed unsigned. For example, bytes 0x0A and 0xFF
        // give "0aff".
        for (byte b : java.util.Base64.getMimeDecoder().decode(get("asset?id=" + assetId))) {
            hex.append(String.format("%02x", b));
        }
        // The whole file becomes one quoted hex argument, so the expected URL grows by two
        // characters per byte.
        return "javascript:openFile('" + hex + "')";
    }
}
