/*
 * Shows one list of search results, either scores or artists, chosen by the "type" argument.
 * onCreate takes the matching list out of the arguments, and initView builds an adapter for each
 * list with a shared empty view but attaches only the one matching the type. Tapping a score opens
 * a picture or GTP score screen depending on its asset type, and tapping an artist opens that
 * artist's screen.
 */
package obvetro.com.youpua.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.ms.MSGTPScoreActivity;
import obvetro.com.youpua.activity.score.search.SearchPicScoreActivity;
import obvetro.com.youpua.activity.search.adapter.SearchArtistAdapter;
import obvetro.com.youpua.activity.search.adapter.SearchScoreAdapter;
import obvetro.com.youpua.activity.searchartist.SearchArtistActivity;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.communication.model.GetSearchResponse;
import obvetro.com.youpua.util.TypeConverter;

public class ArtistFragment extends Fragment {
    private RecyclerView rv;
    /**
     * Start as empty lists so an adapter always has a list even when no arguments are given.
     */
    private List<GetSearchResponse.Data.ScoreBean> score_list = new ArrayList<>();
    private List<GetSearchResponse.Data.ArtistBean> mscn_list = new ArrayList<>();
    private SearchScoreAdapter searchSongAdapter;
    private SearchArtistAdapter searchArtistAdapter;
    private String type;
    public ArtistFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            // When arguments exist they must include "type"; a missing type here throws. Only
            // "score" or "mscn" replaces a list.
            if(type.equals("score")){
                score_list = getArguments().getParcelableArrayList("list");
            }else if(type.equals("mscn")){
                mscn_list = getArguments().getParcelableArrayList("list");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initView(View view){
        rv = (RecyclerView) view.findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rv.setLayoutManager(llm);
        // Inflated with the RecyclerView's parent only to get matching layout params, not
        // attached; both adapters are given this same view.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rv.getParent(), false);
        searchSongAdapter = new SearchScoreAdapter(score_list);
        searchSongAdapter.setEmptyView(emptyView);
        searchSongAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the field list that was handed to the adapter, so the position indexes the
                // same data that is displayed.
                GetSearchResponse.Data.ScoreBean score = score_list.get(position);
                // Only PIC and GTP asset types open a screen; for any other type the tap does
                // nothing.
                if (score.getAsset_type() == TypeConverter.PIC) {
                    Intent intent = new Intent(getContext(), SearchPicScoreActivity.class);
                    intent.putExtra("id", score.getId());
                    startActivity(intent);
                } else if (score.getAsset_type() == TypeConverter.GTP) {
                    Intent intent = new Intent(getContext(), MSGTPScoreActivity.class);
                    intent.putExtra("id", score.getId());
                    intent.putExtra("title", score.getName());
                    // Tells MSGTPScoreActivity it was opened from search.
                    intent.putExtra("from", MSGTPScoreActivity.SEARCH);
                    startActivity(intent);
                }
            }
        });

        // Built whether or not it is attached, so both adapters exist for every type.
        searchArtistAdapter = new SearchArtistAdapter(mscn_list);
        searchArtistAdapter.setEmptyView(emptyView);
        searchArtistAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), SearchArtistActivity.class);
                intent.putExtra("title", mscn_list.get(position).getName());
                intent.putExtra("id", mscn_list.get(position).getId());
                startActivity(intent);
            }
        });
        // The literal comes first so a null type sets no adapter instead of throwing; for any
        // other type the list stays without an adapter.
        if("score".equals(type)){
            rv.setAdapter(searchSongAdapter);
        }else if("mscn".equals(type)){
            rv.setAdapter(searchArtistAdapter);
        }
    }
}
