/*
 * Holds a search's two result lists, scores and musicians, under a single Data object. Both bean
 * types are Parcelable so they can be handed to the result tabs, and each one writes and reads its
 * fields in a single fixed order, strings first and then ints. Data itself is not Parcelable, so
 * only the beans or lists of them travel between components, never the whole result.
 */
package obvetro.com.youpua.communication.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Keyword search results: scores and musicians.
 */
public class GetSearchResponse extends BaseResponse {
    /**
     * Either list inside data may be null when the response leaves it out, so callers should check
     * each list before using it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /** Both lists are ArrayLists (as Gson builds them), which the result tabs rely on. */
    public static class Data {
        private List<ScoreBean> score;
        private List<ArtistBean> artist;

        public List<ScoreBean> getScore() {
            return score;
        }

        public List<ArtistBean> getArtist() {
            return artist;
        }

        /** A score found; Parcelable for the result tab's arguments. */
        public static class ScoreBean implements Parcelable {
            private String id;
            private String name;
            /**
             * Named artist_name here, while GetScoreResponse.Data and ScoreListBean use artist, so
             * the getter names differ as well.
             */
            private String artist_name;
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

            public String getArtist_name() {
                return artist_name;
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

            /**
             * Leaves every field at its default value: null for the strings and 0 for the ints.
             */
            protected ScoreBean() {
            }

            /**
             * Reads four strings, then five ints, in writeToParcel's order. The int order here
             * differs from GetScoreResponse.Data's (downloads comes first and is_simple last), so
             * the two parcel formats are not interchangeable.
             */
            protected ScoreBean(Parcel in) {
                id = in.readString();
                name = in.readString();
                artist_name = in.readString();
                key_play = in.readString();
                downloads = in.readInt();
                instruments_type = in.readInt();
                asset_type = in.readInt();
                is_original = in.readInt();
                is_simple = in.readInt();
            }

            /**
             * Must stay in step with the Parcel constructor above; adding a field means adding it
             * at the same position in both methods.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(artist_name);
                dest.writeString(key_play);
                dest.writeInt(downloads);
                dest.writeInt(instruments_type);
                dest.writeInt(asset_type);
                dest.writeInt(is_original);
                dest.writeInt(is_simple);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used when a ScoreBean, or a typed list of them, is read back from a tab's argument
             * bundle.
             */
            public static final Creator<ScoreBean> CREATOR = new Creator<ScoreBean>() {
                @Override
                public ScoreBean createFromParcel(Parcel in) {
                    return new ScoreBean(in);
                }

                @Override
                public ScoreBean[] newArray(int size) {
                    return new ScoreBean[size];
                }
            };
        }

        /** A musician found; Parcelable for the result tab's arguments. */
        public static class ArtistBean implements Parcelable {
            private String id;
            private String name;
            /**
             * coverpic has no underscore here, unlike cover_pic in the other models, so the getter
             * is getCoverpic.
             */
            private String coverpic;
            /**
             * An int count, so it reads 0 when it was never set.
             */
            private int scores_count;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCoverpic() {
                return coverpic;
            }

            public int getScores_count() {
                return scores_count;
            }

            /**
             * Reads three strings, then scores_count, matching writeToParcel below.
             */
            protected ArtistBean(Parcel in) {
                id = in.readString();
                name = in.readString();
                coverpic = in.readString();
                scores_count = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(coverpic);
                dest.writeInt(scores_count);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Rebuilds an ArtistBean from the tab's arguments; the field name CREATOR is required
             * by Parcelable.
             */
            public static final Creator<ArtistBean> CREATOR = new Creator<ArtistBean>() {
                @Override
                public ArtistBean createFromParcel(Parcel in) {
                    return new ArtistBean(in);
                }

                @Override
                public ArtistBean[] newArray(int size) {
                    return new ArtistBean[size];
                }
            };
        }
    }
}
