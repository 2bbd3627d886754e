package obvetro.com.youpua.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small helpers: unit conversion, the shared progress dialog, scroll offset, status bar height,
 * hiding the keyboard and the hex text that the score viewer page reads.
 */
public class Util {
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    /** The one progress dialog on screen, and the context it was shown in. */
    private static ProgressDialog progressDialog;
    private static Context dialogContext;

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void startProgressDialog(Context context) {
        startProgressDialog(context, 0);
    }

    /**
     * Shows a spinner with the given message (0 for none). While one shows for the same context,
     * a second call does nothing; one left over from another screen is replaced.
     */
    public static void startProgressDialog(Context context, int messageRes) {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (dialogContext == context) {
                return;
            }
            stopProgressDialog();
        }
        progressDialog = new ProgressDialog(context);
        dialogContext = context;
        if (messageRes != 0) {
            progressDialog.setMessage(context.getString(messageRes));
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        dialogContext = null;
    }

    /**
     * Pixels the list has scrolled, assuming the items above the first visible one are as tall as
     * it is (exact while the first item is visible).
     */
    public static int getScollYDistance(LinearLayoutManager layoutManager) {
        int position = layoutManager.findFirstVisibleItemPosition();
        View first = layoutManager.findViewByPosition(position);
        if (first == null) {
            return 0;
        }
        return position * first.getHeight() - first.getTop();
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        IBinder token = focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * The bytes as a single-quoted JavaScript string of lowercase hex digits, e.g. '0a1bff', ready
     * for "javascript:openFile(" + result + ")". Null or no bytes give ''.
     */
    public static String bytesToHexString(byte[] src) {
        int n = src == null ? 0 : src.length;
        StringBuilder sb = new StringBuilder(n * 2 + 2).append('\'');
        for (int i = 0; i < n; i++) {
            sb.append(HEX[(src[i] >> 4) & 0xf]).append(HEX[src[i] & 0xf]);
        }
        return sb.append('\'').toString();
    }
}
