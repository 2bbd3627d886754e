/*
 * Shows a dialog without a title bar that lists the strings passed under the "letters" argument,
 * and reports the tapped row back to its host. The host must set that argument before showing the
 * dialog. It must also implement LetterListener, because a tap casts getActivity() to that
 * interface, passes it the row position and then dismisses the dialog.
 */
package obvetro.com.youpua.activity.mscnlist;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;

public class LetterFragment extends DialogFragment {
    private RecyclerView letter_rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog's title bar so that only the list is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.fragment_letter, container, false);
        initView(v);
        List<String> list = getArguments().getStringArrayList("letters");
        final LetterAdapter letterAdapter = new LetterAdapter(list);
        letterAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LetterListener letterListener = (LetterListener) (getActivity());
                // The position is an index into the same list shown here, so the host can look up
                // the entry in its own copy.
                letterListener.OnLetterSelect(position);
                dismiss();
            }
        });
        letter_rv.setAdapter(letterAdapter);
        return v;
    }

    private void initView(View v) {
        letter_rv = (RecyclerView) v.findViewById(R.id.letter_rv);
        letter_rv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public interface LetterListener {
        void OnLetterSelect(int position);
    }
}
