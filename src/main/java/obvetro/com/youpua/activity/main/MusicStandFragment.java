/*
 * Shows the locally saved scores as a three-column cover grid, most recently opened first, and
 * reloads them from the database on every resume. A tap stamps the score's open time and then
 * opens it in a picture viewer or a GTP viewer chosen by its asset type. A long press enters
 * multi-select, where taps toggle selection and a confirmed delete removes the chosen scores and
 * their assets from the database. The mode flag, the score list and the header views are shared by
 * these handlers, and the mode ends with the back key, the header's back button, a delete, or a
 * swipe away from the page.
 */
package obvetro.com.youpua.activity.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.main.adapter.CoverAdapter;
import obvetro.com.youpua.activity.score.ms.MSGTPScoreActivity;
import obvetro.com.youpua.activity.score.ms.MSPicScoreActivity;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.SpacesItemDecoration;
import obvetro.com.youpua.db.model.Asset;
import obvetro.com.youpua.db.model.Asset_Table;
import obvetro.com.youpua.db.model.Score;
import obvetro.com.youpua.db.model.Score_Table;
import obvetro.com.youpua.util.TypeConverter;
import obvetro.com.youpua.util.Util;

public class MusicStandFragment extends Fragment {
    private Context context;
    private RecyclerView score_rv;
    /**
     * initData replaces this list on each reload. The click and long-click handlers read this
     * field, so they index the same list that was last handed to the adapter.
     */
    private List<Score> score_list = new ArrayList<>();
    private CoverAdapter coverAdapter;

    /**
     * While true, an item tap toggles selection instead of opening the score, and the back key
     * leaves the mode.
     */
    private boolean isMultiSelect = false;
    private View view;
    private TextView title_tv, left_tv, right_tv;
    private MainActivity parent;
    private static final String TAG = "MusicStandFragment";

    public MusicStandFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_music_stand, container, false);
        context = getActivity();
        // The cast requires the host to be MainActivity, whose setNavigationBarVisible hides the
        // tabs during multi-select.
        parent = (MainActivity) getActivity();
        initView(view);
        return view;
    }

    private void initView(View view) {
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        left_tv = (TextView) view.findViewById(R.id.left_tv);
        right_tv = (TextView) view.findViewById(R.id.right_tv);
        title_tv.setText(R.string.musicstand);
        score_rv = (RecyclerView) view.findViewById(R.id.score_rv);
        GridLayoutManager glm = new GridLayoutManager(context, 3);
        score_rv.setLayoutManager(glm);
        // The gaps are converted from dp, so the spacing has the same physical size on every
        // screen density.
        score_rv.addItemDecoration(new SpacesItemDecoration(Util.dip2px(context, 5), Util.dip2px(context, 4)));
        coverAdapter = new CoverAdapter(score_list);
        coverAdapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                MultiSelect(position);
                return true;
            }
        });
        coverAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Score score = score_list.get(position);
                if (isMultiSelect) {
                    if (score.is_selected) {
                        score.is_selected = false;
                    } else {
                        score.is_selected = true;
                    }
                    coverAdapter.notifyItemChanged(position);
                } else {
                    // Stamping the open time puts this score first on the next reload, because
                    // initData sorts by date descending. is_new is also cleared, and both changes
                    // are saved before the viewer starts.
                    score.date = System.currentTimeMillis();
                    score.is_new = false;
                    score.update();
                    // Only the PIC and GTP types open a viewer; a score of any other type is just
                    // re-stamped and saved.
                    if (score.asset_type == TypeConverter.PIC) {
                        Intent intent = new Intent(context, MSPicScoreActivity.class);
                        intent.putExtra("id", score.id);
                        intent.putExtra("title", score.name);
                        intent.putExtra("pic_url", score.cover_pic);
                        startActivity(intent);
                    } else if (score.asset_type == TypeConverter.GTP) {
                        Intent intent = new Intent(context, MSGTPScoreActivity.class);
                        intent.putExtra("id", score.id);
                        intent.putExtra("title", score.name);
                        intent.putExtra("pic_url", score.cover_pic);
                        intent.putExtra("from", MSGTPScoreActivity.MS);
                        startActivity(intent);
                    }
                }
            }
        });
        score_rv.setAdapter(coverAdapter);
        //多选状态下拦截返回键以退出多选
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // The root view must be focusable in touch mode and hold focus to receive key events. Back
        // is consumed only in multi-select; otherwise it passes on to the activity.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && isMultiSelect) {
                    CancelMultiSelect();
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        // Sorting by date descending puts the most recently opened score at the top-left. Each
        // reload creates a new list object, and the selection flags are cleared so no cover comes
        // back selected.
        score_list = new Select().from(Score.class).orderBy(Score_Table.date, false).queryList();
        int j = score_list.size();
        for (int i = 0; i < j; i++) {
            score_list.get(i).is_selected = false;
        }
        coverAdapter.setNewData(score_list);
    }

    /**
     * Enters multi-select with the long-pressed score already selected. The header switches to a
     * back button and a delete button, and the bottom bar is hidden so tabs cannot change
     * mid-selection; swiping to another page leaves the mode. A long press while already in the
     * mode just selects another score.
     */
    private void MultiSelect(int position) {
        isMultiSelect = true;
        Score score = score_list.get(position);
        score.is_selected = true;
        coverAdapter.notifyItemChanged(position);
        title_tv.setText(getActivity().getResources().getString(R.string.select_score));
        left_tv.setVisibility(View.VISIBLE);
        left_tv.setBackground(getActivity().getResources().getDrawable(R.drawable.back_blue));
        left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CancelMultiSelect();
            }
        });
        right_tv.setText(getActivity().getResources().getString(R.string.del));
        right_tv.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDelDialog();
            }
        });
        parent.setNavigationBarVisible(false);
    }

    private void CancelMultiSelect() {
        isMultiSelect = false;
        left_tv.setVisibility(View.GONE);
        title_tv.setText(R.string.musicstand);
        right_tv.setVisibility(View.GONE);
        // Clearing every flag and resetting the adapter data redraws all covers unselected, and
        // the bottom bar hidden by MultiSelect is shown again.
        int j = score_list.size();
        for (int i = 0; i < j; i++) {
            score_list.get(i).is_selected = false;
        }
        coverAdapter.setNewData(score_list);
        parent.setNavigationBarVisible(true);
    }

    /**
     * Only the positive button deletes. Cancel leaves both the selection and multi-select mode in
     * place.
     */
    protected void ShowDelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getActivity().getResources().getString(R.string.sure_to_del));
        builder.setPositiveButton(getActivity().getResources().getString(R.string.del),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        delete();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getActivity().getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    protected void delete() {
        // Walks the list from the last index to the first. The list itself is not changed here:
        // rows are deleted from the database, and initData rebuilds the list afterwards.
        int i = score_list.size() - 1;
        for (; i > -1; i--) {
            if (score_list.get(i).is_selected) {
                // Each selected score is looked up again by id and deleted, and then every Asset
                // row whose score_id matches that id is deleted too.
                Score score = new Select().from(Score.class).where(Score_Table.id.is(score_list.get(i).id)).querySingle();
                score.delete();
                List<Asset> assetList = new Select().from(Asset.class).where(Asset_Table.score_id.is(score_list.get(i).id)).queryList();
                int k = 0;
                for (int l = assetList.size(); k < l; k++) {
                    assetList.get(k).delete();
                }
            }
        }
        isMultiSelect = false;
        // Restores the header and the bottom bar before initData reloads the list without the
        // deleted scores.
        CancelMultiSelect();
        initData();
    }

    @Override
    public void onResume() {
        // Reloading here, before super.onResume, picks up any database change made while the page
        // was away, such as the date stamped when a viewer was opened.
        initData();
        Log.d(TAG, "onResume");
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page span covers the time the page is
        // resumed.
        MobclickAgent.onPageStart( "MusicStandFragment" );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A swipe to another page ends multi-select, which hid the bottom bar.
        if (!isVisibleToUser && isMultiSelect) {
            CancelMultiSelect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "MusicStandFragment" );
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }
}
