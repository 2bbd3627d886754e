/*
 * Unlike the library, whose two-argument constructor keeps full size (sampling 1) and blurs at the
 * given radius with RenderScript, this stub shrinks by 4, divides the radius alike and runs two
 * box-blur passes, so the returned bitmap is a quarter of the source's width and height.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Stand-in for the Glide 3 blur transformation library: box-blurs a copy scaled down by SAMPLING,
 * with the radius scaled down alike, and returns the small blurred copy.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final int SAMPLING = 4;
    private static final int PASSES = 2;
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = Math.max(1, toTransform.getWidth() / SAMPLING);
        int h = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (out == null) {
            out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(out);
        canvas.scale((float) w / toTransform.getWidth(), (float) h / toTransform.getHeight());
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int r = Math.max(1, radius / SAMPLING);
        int[] px = new int[w * h];
        int[] tmp = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        for (int p = 0; p < PASSES; p++) {
            blur(px, tmp, w, h, r, 1, w);
            blur(tmp, px, h, w, r, w, 1);
        }
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Box blur along one axis with a sliding sum: `lines` lines of `len` pixels, `step` apart
     * within a line and `lineStep` apart between lines; edge pixels repeat past the ends.
     */
    private static void blur(int[] src, int[] dst, int len, int lines, int r, int step, int lineStep) {
        int div = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int c = src[base + Math.max(0, Math.min(len - 1, i)) * step];
                a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
                int in = src[base + Math.min(len - 1, i + r + 1) * step];
                int old = src[base + Math.max(0, i - r) * step];
                a += (in >>> 24) - (old >>> 24);
                red += ((in >> 16) & 0xFF) - ((old >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((old >> 8) & 0xFF);
                b += (in & 0xFF) - (old & 0xFF);
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + SAMPLING + ")";
    }
}
