package obvetro.com.youpua.communication.model;

/**
 * A track that the score viewer page reports.
 */
public class TrackBean {
    private String name;

    public String getName() {
        return name;
    }
}
