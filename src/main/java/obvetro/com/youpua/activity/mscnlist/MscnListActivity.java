/*
 * Lists artists fetched from the server for one group, optionally narrowed to one starting letter,
 * with pull-to-refresh and a letter filter dialog. onCreate reads the title, id and group_id
 * extras, then initData sends the request. Its callback swaps in the new list and, until a letter
 * is first chosen, also replaces the letter list. The right-hand button opens LetterFragment with
 * that letter list, and OnLetterSelect sets the filter and reloads. Tapping an artist opens
 * SearchArtistActivity with that artist's id.
 */
package obvetro.com.youpua.activity.mscnlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.BaseActivity;
import obvetro.com.youpua.activity.searchartist.SearchArtistActivity;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.communication.ApiService;
import obvetro.com.youpua.communication.ServiceGenerator;
import obvetro.com.youpua.communication.model.GetMscnListResponse;
import obvetro.com.youpua.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MscnListActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, LetterFragment.LetterListener {
    private static final String TAG = "MscnListActivity";
    private String title;//标题文字
    private int id;
    private int group_id;//歌手分组
    private String letter;
    private TextView title_tv;//Activity标题
    private TextView right_tv;//右边筛选文字
    private SwipeRefreshLayout srl;
    private LetterAdapter letterAdapter;//字母
    private MscnListAdapter mscnAdapter;
    private Context context;
    private List letter_list = new ArrayList();//字母集合
    private List<GetMscnListResponse.Data> mscn_list = new ArrayList<>();//歌手/组合数组
    /**
     * Stays true until the first letter selection; while it is true, each successful load also
     * replaces letter_list with the server's letters.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mscn_list);
        context = this;

        title = getIntent().getStringExtra("title");
        // Both ids fall back to -1 when the extra is missing, and they are sent unchanged with
        // every request.
        id = getIntent().getIntExtra("id", -1);
        group_id = getIntent().getIntExtra("group_id", -1);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        TextView left_tv = (TextView) findViewById(R.id.left_tv);
        right_tv = (TextView) findViewById(R.id.right_tv);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);

        left_tv.setOnClickListener(this);
        left_tv.setBackground(getResources().getDrawable(R.drawable.back_blue));
        left_tv.setVisibility(View.VISIBLE);
        title_tv.setText(title);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(getResources().getString(R.string.filter));
        right_tv.setOnClickListener(this);

        LinearLayoutManager llm  =new LinearLayoutManager(context);
        rv.setLayoutManager(llm);

        mscnAdapter = new MscnListAdapter(mscn_list);
        mscnAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, SearchArtistActivity.class);
                // Reads the field at click time, so it indexes whichever list the latest response
                // assigned.
                intent.putExtra("id", mscn_list.get(position).getId());
                startActivity(intent);
            }
        });
        rv.setAdapter(mscnAdapter);
        //下拉刷新
        srl.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        srl.setOnRefreshListener(this);
    }


    private void initData() {
        // The spinner is shown for every load, and both callbacks turn it off.
        srl.setRefreshing(true);
        ApiService apiService = ServiceGenerator.generat();
        // letter starts as null, so the first request carries no letter filter; after a selection
        // it is either empty or the chosen entry.
        Call<GetMscnListResponse> mscncall = apiService.getMscnList(group_id, id, letter);
        mscncall.enqueue(new Callback<GetMscnListResponse>() {
            @Override
            public void onResponse(Call<GetMscnListResponse> call, Response<GetMscnListResponse> response) {
                if (response.body() != null) {
                    mscn_list = response.body().getData();
                    mscnAdapter.setNewData(mscn_list);
                    if (isFirst){
                        letter_list.clear();
                        letter_list = response.body().getLetters();
                        // Prepends a fixed label at index 0, which shifts the server letters up by
                        // one; OnLetterSelect relies on this by treating position 0 as having no
                        // letter.
                        letter_list.add(0, "热门");
                    }

                } else {
                    ToastUtil.showToast(context, R.string.network_unavailable);
                    Log.e(TAG, "GetMscnListResponse");
                }
                srl.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<GetMscnListResponse> call, Throwable t) {
                srl.setRefreshing(false);
                ToastUtil.showToast(context, R.string.network_unavailable);
                Log.e(TAG, t.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                LetterFragment lf = new LetterFragment();
                Bundle bundle = new Bundle();
                // The cast needs letter_list to be an ArrayList at run time. Before the first
                // response it is still the empty list created with the field, so the dialog shows
                // no rows.
                bundle.putStringArrayList("letters", (ArrayList<String>) letter_list);
                lf.setArguments(bundle);
                lf.show(getSupportFragmentManager(), "letter");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads with whatever letter filter is current, so a refresh keeps the chosen letter.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Frees Glide's in-memory image cache, which holds the round artist pictures, before the
        // activity goes away.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void OnLetterSelect(int position) {
        // Position indexes letter_list, whose entry 0 was inserted locally and is not a real
        // letter.
        title_tv.setText(title + "-" + letter_list.get(position));
        // Example: with letters [label, A, B], choosing 2 sets the title to "<title>-B" and letter
        // to "B"; choosing 0 sends an empty letter instead of the label.
        if (position == 0) {
            letter = "";
        } else {
            letter = (String) letter_list.get(position);
        }
        // Flipped before initData runs, so this reload and every later one leave letter_list as it
        // is, and the dialog positions stay valid.
        if (isFirst){
            isFirst = !isFirst;
        }
        initData();
    }

}
