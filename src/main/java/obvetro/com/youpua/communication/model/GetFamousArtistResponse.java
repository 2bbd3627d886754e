package obvetro.com.youpua.communication.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A famous musician's page: name, cover, description and scores. getData() holds one entry.
 */
public class GetFamousArtistResponse extends BaseResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /** Parcelable: DetailActivity receives it as the "data" extra. */
    public static class Data implements Parcelable {
        private String name;
        private String cover_pic;
        private String desc;
        private List<ScoreListBean> score_list;

        public String getName() {
            return name;
        }

        public String getCover_pic() {
            return cover_pic;
        }

        public String getDesc() {
            return desc;
        }

        public List<ScoreListBean> getScore_list() {
            return score_list;
        }

        protected Data(Parcel in) {
            name = in.readString();
            cover_pic = in.readString();
            desc = in.readString();
            score_list = in.createTypedArrayList(ScoreListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(cover_pic);
            dest.writeString(desc);
            dest.writeTypedList(score_list);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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
    }
}
