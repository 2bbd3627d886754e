/*
 * Models one page of the artist call: data with the artist's name, cover, score count and that
 * page's scores, and page with the total page count. Gson fills both from the JSON keys of the
 * same names.
 */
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
        /**
         * Counts all the artist's scores, so it can exceed the size of scores_list, which holds
         * one page.
         */
        private int scores_count;
        /**
         * Only the requested page; later pages come from further calls with a higher page number.
         */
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

        /** A score of the page: the fields of a searched score, and its cover. */
        public static class ScoresListBean extends GetSearchResponse.Data.ScoreBean {
            private String cover_pic;

            public String getCover_pic() {
                return cover_pic;
            }
        }
    }
}
