/*
 * Holds a musician as Gson reads it from the API, each field filled from the JSON key of the same
 * name.
 */
package obvetro.com.youpua.communication.model;

/**
 * A musician of the famous-musicians row.
 */
public class FamousArtist {
    private String id;
    private String name;
    private String cover_pic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Loaded by MusicianAdapter as the round cover.
     */
    public String getCover_pic() {
        return cover_pic;
    }
}
