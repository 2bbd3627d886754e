/*
 * Holds one score's full record as a single Data object, not as a one-entry list like the topic
 * responses. Data carries text metadata, int flags and counts, and the ordered asset list. It can
 * be written to a Parcel and rebuilt from one, and each AssetListBean is parcelled inside it
 * through its own CREATOR. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so the two methods must always change together.
 */
package obvetro.com.youpua.communication.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A score with its metadata and asset list.
 */
public class GetScoreResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /** Parcelable: ScoreInfoActivity receives it as the "data" extra. */
    public static class Data implements Parcelable {
        private String id;
        private String name;
        private String artist;
        private String cover_pic;
        private String desc;
        private String key_org;
        private String key_play;
        /**
         * capo, speed and rating are held as text, not numbers, and they pass through the parcel
         * as text; callers parse them if they need numbers.
         */
        private String capo;
        private String speed;
        private String rhythm_type_id;
        private String rating;
        /**
         * These ints have no null state: an unset value reads as 0, so a 0 here can't be told
         * apart from a missing value.
         */
        private int asset_type;
        private int instruments_type;
        private int play_type;
        private int downloads;
        private int is_simple;
        private int is_original;
        /**
         * Kept in the order it was given; if it is null, writeTypedList and createTypedArrayList
         * carry it through the parcel as null, not as an empty list.
         */
        private List<AssetListBean> asset_list;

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

        public String getDesc() {
            return desc;
        }

        public String getKey_org() {
            return key_org;
        }

        public String getKey_play() {
            return key_play;
        }

        public String getCapo() {
            return capo;
        }

        public String getSpeed() {
            return speed;
        }

        public String getRhythm_type_id() {
            return rhythm_type_id;
        }

        public String getRating() {
            return rating;
        }

        public int getAsset_type() {
            return asset_type;
        }

        public int getInstruments_type() {
            return instruments_type;
        }

        public int getPlay_type() {
            return play_type;
        }

        public int getDownloads() {
            return downloads;
        }

        public int getIs_simple() {
            return is_simple;
        }

        public int getIs_original() {
            return is_original;
        }

        public List<AssetListBean> getAsset_list() {
            return asset_list;
        }

        /**
         * Reads eleven strings, then six ints, then the asset list, mirroring writeToParcel;
         * reading one field out of order or with the wrong type would shift every field after it.
         */
        protected Data(Parcel in) {
            id = in.readString();
            name = in.readString();
            artist = in.readString();
            cover_pic = in.readString();
            desc = in.readString();
            key_org = in.readString();
            key_play = in.readString();
            capo = in.readString();
            speed = in.readString();
            rhythm_type_id = in.readString();
            rating = in.readString();
            asset_type = in.readInt();
            instruments_type = in.readInt();
            play_type = in.readInt();
            downloads = in.readInt();
            is_simple = in.readInt();
            is_original = in.readInt();
            // Each asset is rebuilt with AssetListBean.CREATOR, so this line depends on
            // AssetListBean's own read and write order being consistent.
            asset_list = in.createTypedArrayList(AssetListBean.CREATOR);
        }

        /**
         * Writes the same fields in the same order as the Parcel constructor reads them, with the
         * asset list last as a typed list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(artist);
            dest.writeString(cover_pic);
            dest.writeString(desc);
            dest.writeString(key_org);
            dest.writeString(key_play);
            dest.writeString(capo);
            dest.writeString(speed);
            dest.writeString(rhythm_type_id);
            dest.writeString(rating);
            dest.writeInt(asset_type);
            dest.writeInt(instruments_type);
            dest.writeInt(play_type);
            dest.writeInt(downloads);
            dest.writeInt(is_simple);
            dest.writeInt(is_original);
            // writeTypedList calls each AssetListBean's writeToParcel, so changes to
            // AssetListBean's fields stay inside that class.
            dest.writeTypedList(asset_list);
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires a static field with this exact name; Parcel and Intent extras use it
         * to rebuild a Data.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /** One file of the score: a page image or a Guitar Pro file, fetched with getAsset(id). */
        public static class AssetListBean implements Parcelable {
            private String id;
            private String name;
            private String extension;
            /**
             * sort is carried as a plain int; nothing in this class reorders asset_list by it.
             */
            private int sort;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getExtension() {
                return extension;
            }

            public int getSort() {
                return sort;
            }

            /**
             * Reads id, name and extension, then sort, the same order writeToParcel uses.
             */
            protected AssetListBean(Parcel in) {
                id = in.readString();
                name = in.readString();
                extension = in.readString();
                sort = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(extension);
                dest.writeInt(sort);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Data's Parcel constructor passes this to createTypedArrayList to rebuild each asset
             * in turn.
             */
            public static final Creator<AssetListBean> CREATOR = new Creator<AssetListBean>() {
                @Override
                public AssetListBean createFromParcel(Parcel in) {
                    return new AssetListBean(in);
                }

                @Override
                public AssetListBean[] newArray(int size) {
                    return new AssetListBean[size];
                }
            };
        }
    }
}
