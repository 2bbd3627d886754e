/*
 * Binds each Score to a list row. The row shows a Glide-loaded cover with a placeholder and a
 * version label built from the score's flags. It also shows selection and new markers, the artist,
 * the title and two icons taken from the score.
 */
package obvetro.com.youpua.activity.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.db.model.Score;

public class CoverAdapter extends BaseQuickAdapter<Score> {

    public CoverAdapter(List<Score> data) {
        super(R.layout.ms_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Score score) {
        // Glide uses the application context rather than the row's context, and decodes the cover
        // as a bitmap centre-cropped into cover_iv.
        Glide.with(mContext.getApplicationContext())
                .load(score.cover_pic)
                .asBitmap()
                .placeholder(R.drawable.ms_cover)
                .centerCrop()
                .into((ImageView)helper.getView(R.id.cover_iv));

        // Only one branch contributes. Simple takes precedence over original. A score that is
        // neither shows key_play plus the key suffix, and only when key_play is non-empty.
        String tag = "";
        if (score.is_simple == 1) {
            tag = tag + mContext.getString(R.string.simple) + "·";
        }else if(score.is_original == 1){
            tag = tag + mContext.getString(R.string.original) + "·";
        }else{
            if(!TextUtils.isEmpty(score.key_play))
                tag = tag + score.key_play + mContext.getString(R.string.key);
        }
        // The simple and original branches append a trailing "·", which is cut here, so the label
        // is just that word. An empty tag or a key label is left unchanged.
        if(tag.endsWith("·")){
            tag = tag.substring(0,tag.length()-1);
        }

        helper.setVisible(R.id.check_rl,score.is_selected);
        helper.setVisible(R.id.new_iv,score.is_new);
        helper.setText(R.id.artist_tv,score.artist);
        helper.setText(R.id.version_tv,tag);
        helper.setText(R.id.title_tv,score.name);
        helper.setImageResource(R.id.type_iv,score.getTypeImageId());
        helper.setImageResource(R.id.itm_iv, score.getImtImageId());
    }
}
