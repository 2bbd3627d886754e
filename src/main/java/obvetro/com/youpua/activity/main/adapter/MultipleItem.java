package obvetro.com.youpua.activity.main.adapter;

/**
 * A home feed row: type (0 banner, 1 recommended scores, 2 hot themes, 3 famous musicians), its
 * title and the url its content is loaded from.
 */
public class MultipleItem {
    private int type;
    private String name;
    private String url;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
