package obvetro.com.youpua.communication.model;

import java.util.List;

/**
 * Topics of a banner or hot-themes row; bid is the topic id.
 */
public class GetCategory1Response extends BaseResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String bid;
        private String cover_pic;

        public String getBid() {
            return bid;
        }

        public String getCover_pic() {
            return cover_pic;
        }
    }
}
