package obvetro.com.youpua.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap helpers: blur, download, stacking score pages and saving to a file.
 */
public class BitmapUtil {

    /**
     * Blurs with two box passes each way (close to a gaussian). With canReuse false, or an
     * immutable bitmap, the result is a blurred copy and the given bitmap is left as it is.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuse) {
        Bitmap bitmap = canReuse && sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(
                sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boxBlurRows(pix, tmp, w, h, radius);
            boxBlurRows(tmp, pix, h, w, radius);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Box-blurs each row of in (w wide, h high) and writes the result transposed into out, so a
     * second call with w and h swapped blurs the columns and restores the orientation.
     */
    private static void boxBlurRows(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int pin = in[row + Math.min(x + r + 1, w - 1)];
                int pout = in[row + Math.max(x - r, 0)];
                a += (pin >>> 24) - (pout >>> 24);
                red += ((pin >> 16) & 0xff) - ((pout >> 16) & 0xff);
                g += ((pin >> 8) & 0xff) - ((pout >> 8) & 0xff);
                b += (pin & 0xff) - (pout & 0xff);
            }
        }
    }

    /**
     * Downloads and decodes an image. Blocks, so call it off the main thread. Null on failure.
     */
    public static Bitmap getHttpBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream is = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * One image with bottom below top, as wide as the wider of the two, on white. With
     * scaleToWidth the narrower page is scaled up to that width; otherwise it keeps its size and
     * is centred. A null page gives the other one back.
     */
    public static Bitmap mergeBitmap_Vertical(Bitmap top, Bitmap bottom, boolean scaleToWidth) {
        if (top == null || bottom == null) {
            return top == null ? bottom : top;
        }
        int width = Math.max(top.getWidth(), bottom.getWidth());
        int topH = pageHeight(top, width, scaleToWidth);
        int bottomH = pageHeight(bottom, width, scaleToWidth);
        Bitmap result = Bitmap.createBitmap(width, topH + bottomH,
                top.getConfig() != null ? top.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, null, pageRect(top, width, 0, topH, scaleToWidth), null);
        canvas.drawBitmap(bottom, null, pageRect(bottom, width, topH, bottomH, scaleToWidth), null);
        return result;
    }

    private static int pageHeight(Bitmap page, int width, boolean scaleToWidth) {
        return scaleToWidth ? (int) ((long) page.getHeight() * width / page.getWidth()) : page.getHeight();
    }

    private static Rect pageRect(Bitmap page, int width, int y, int height, boolean scaleToWidth) {
        int w = scaleToWidth ? width : page.getWidth();
        int left = (width - w) / 2;
        return new Rect(left, y, left + w, y + height);
    }

    /**
     * Writes the bitmap as name.png into the temp directory (the app's cache directory on
     * Android) and returns the file's path. An older file of that name is removed first; with a
     * null bitmap nothing is written, so the path names no file.
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        File file = new File(System.getProperty("java.io.tmpdir"), name + ".png");
        file.delete();
        if (bitmap != null) {
            file.getParentFile().mkdirs();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return file.getAbsolutePath();
    }
}
