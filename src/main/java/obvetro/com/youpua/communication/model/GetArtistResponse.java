package obvetro.com.youpua.communication.model;

import java.util.List;

/**
 * One page of an artist's scores.
 */
public class GetArtistResponse extends BaseResponse {
    private Data data;
    private Page page;

    public Data getData() {
        return data;
    }

    public Page getPage() {
        return page;
    }

    public static class Page {
        /** Number of pages. */
        private int total;

        public int getTotal() {
            return total;
        }
    }

    public static class Data {
        private String name;
        private String cover_pic;
        private int scores_count;
        private List<ScoresListBean> scores_list;

        public String getName() {
            return name;
        }

        public String getCover_pic() {
            return cover_pic;
        }

        public int getScores_count() {
            return scores_count;
        }

        public List<ScoresListBean> getScores_list() {
            return scores_list;
        }

        public static class ScoresListBean {
            private String id;
            private String name;
            private String cover_pic;
            private String key_play;
            private int downloads;
            private int instruments_type;
            private int asset_type;
            private int is_original;
            private int is_simple;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover_pic() {
                return cover_pic;
            }

            public String getKey_play() {
                return key_play;
            }

            public int getDownloads() {
                return downloads;
            }

            public int getInstruments_type() {
                return instruments_type;
            }

            public int getAsset_type() {
                return asset_type;
            }

            public int getIs_original() {
                return is_original;
            }

            public int getIs_simple() {
                return is_simple;
            }
        }
    }
}
