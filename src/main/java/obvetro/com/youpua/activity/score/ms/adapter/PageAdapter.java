/*
 * Builds one list row per page bitmap by inflating score_item and sizing its ImageView from the
 * screen width and the bitmap's height, both multiplied by the shared static ZoomFactor. Rows are
 * sized when the list asks for them through getView.
 */
package obvetro.com.youpua.activity.score.ms.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import obvetro.com.youpua.R;

public class PageAdapter extends ArrayAdapter<Bitmap> {
    private Context context;
    /**
     * Static, so every PageAdapter shares one zoom value. A changed value only reaches rows when
     * getView runs for them again.
     */
    public static float ZoomFactor = 1f;
    private final int screenWidth;

    private ArrayList<Bitmap> allpages;

    public PageAdapter(Context context, ArrayList<Bitmap> pages) {
        super(context, R.layout.score_item, pages);
        this.context = context;
        this.allpages = pages;
        screenWidth=context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 此处完成了缩放的处理工作，将图片的原始大小乘以缩放比例，得到新的图片大小
     */
    @Override
    public View getView(int position,View convertView,ViewGroup parent) {
        LayoutInflater inflater =
                (LayoutInflater) this.context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is never reused.
        View rowView = inflater.inflate(R.layout.score_item, parent, false);
        ImageView pageimage = rowView.findViewById(R.id.score_iv);
        Bitmap image = allpages.get(position);
        // A null page returns the bare inflated row without an image.
        if(image!=null){
            int imageHeight = image.getHeight();
            // Width follows the screen, not the bitmap. On a 1080-pixel screen, a 1500-pixel-high
            // page at ZoomFactor 1.5 gives 1620 by 2250, and the int casts drop any fraction.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(screenWidth*ZoomFactor),(int)(imageHeight*ZoomFactor));
            pageimage.setLayoutParams(lp);
            pageimage.setImageBitmap(image);
        }
        return rowView;
    }
}
