package obvetro.com.youpua.common;

/**
 * App-wide values: the screen size that MainActivity measures at start and the server settings.
 */
public class Constant {
    public static int Screen_Width;
    public static int Screen_Height;
    public static float ScreenHeightScale;
    public static float ScreenWidthScale;

    /**
     * Base URL of the API server, on this machine. The start command and the tests point it at the
     * stub server's port before the first request.
     */
    public static String BASE_URL = "http://localhost:8080/";
    /**
     * Page that a shared score links to; the score's encode_id is appended.
     */
    public static String SHARE_BASE_URL = "http://localhost:8080/share/";
}
