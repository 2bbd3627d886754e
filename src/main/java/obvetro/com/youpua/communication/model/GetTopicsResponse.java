package obvetro.com.youpua.communication.model;

import java.util.List;

import obvetro.com.youpua.activity.main.adapter.MultipleItem;

/**
 * The home feed: one row per entry.
 */
public class GetTopicsResponse extends BaseResponse {
    private List<MultipleItem> data;

    public List<MultipleItem> getData() {
        return data;
    }
}
