/*
 * Models the artist_categories answer: the envelope's code and msg plus a list of groups, each
 * with its id, name and categories. Gson fills the fields by their JSON key names, so a renamed
 * field stays at its default.
 */
package obvetro.com.youpua.communication.model;

import java.util.List;

/**
 * Artist categories in groups.
 */
public class GetArtistCategoryResponse extends BaseResponse {
    /**
     * Stays null if the answer has no data key.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int category_group_id;
        private String category_group_name;
        private List<CategoryBean> category;

        public int getCategory_group_id() {
            return category_group_id;
        }

        public String getCategory_group_name() {
            return category_group_name;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        /** A category; the list screen stamps its group on it. */
        public static class CategoryBean {
            private int id;
            private String name;
            /**
             * Filled through the setters below, which copy the owning group's id and name onto the
             * category; a JSON key of the same name would fill it too.
             */
            private int category_group_id;
            private String category_group_name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getCategory_group_id() {
                return category_group_id;
            }

            /**
             * Lets a single category carry its group after it is taken out of the group's list.
             */
            public void setCategory_group_id(int category_group_id) {
                this.category_group_id = category_group_id;
            }

            public String getCategory_group_name() {
                return category_group_name;
            }

            public void setCategory_group_name(String category_group_name) {
                this.category_group_name = category_group_name;
            }
        }
    }
}
