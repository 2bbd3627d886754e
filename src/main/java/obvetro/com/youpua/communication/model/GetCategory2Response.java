package obvetro.com.youpua.communication.model;

import java.util.List;

/**
 * Scores of a recommended row; bid is the id of the topic they belong to.
 */
public class GetCategory2Response extends BaseResponse {
    private String bid;
    private List<ScoreListBean> data;

    public String getBid() {
        return bid;
    }

    public List<ScoreListBean> getData() {
        return data;
    }
}
