/*
 * Holds one score's id, name, artist, cover picture and asset type for display in a grid, and
 * parcels them as four strings followed by a single int.
 */
package obvetro.com.youpua.communication.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A score in a grid (feed row, topic or musician page). Parcelable as part of their Data.
 */
public class ScoreListBean implements Parcelable {
    private String id;
    private String name;
    private String artist;
    private String cover_pic;
    private int asset_type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public int getAsset_type() {
        return asset_type;
    }

    /**
     * Reads in the same order as writeToParcel writes; it is called through CREATOR when
     * GetTopicResponse.Data, and so also GetFamousArtistResponse.Data, rebuilds its score_list.
     */
    protected ScoreListBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        artist = in.readString();
        cover_pic = in.readString();
        asset_type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeString(cover_pic);
        dest.writeInt(asset_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.createTypedArrayList needs a field with exactly this name to rebuild each entry.
     */
    public static final Creator<ScoreListBean> CREATOR = new Creator<ScoreListBean>() {
        @Override
        public ScoreListBean createFromParcel(Parcel in) {
            return new ScoreListBean(in);
        }

        @Override
        public ScoreListBean[] newArray(int size) {
            return new ScoreListBean[size];
        }
    };
}
