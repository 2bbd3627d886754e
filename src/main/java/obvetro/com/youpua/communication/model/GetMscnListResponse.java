/*
 * Carries one category's musicians, each with an id, a name and a cover picture, plus a separate
 * list of first letters; the two lists sit side by side and nothing here links them.
 */
package obvetro.com.youpua.communication.model;

import java.util.List;

/**
 * Musicians of one category, with the first letters present in it.
 */
public class GetMscnListResponse extends BaseResponse {
    private List<Data> data;
    private List<String> letters;

    public List<Data> getData() {
        return data;
    }

    public List<String> getLetters() {
        return letters;
    }

    /**
     * A plain holder with no setters or constructor, so any field that was never filled stays
     * null.
     */
    public static class Data {
        private String id;
        private String name;
        private String cover_pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover_pic() {
            return cover_pic;
        }
    }
}
