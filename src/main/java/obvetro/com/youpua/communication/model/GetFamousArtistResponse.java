package obvetro.com.youpua.communication.model;

import android.os.Parcel;

import java.util.List;

/**
 * A famous musician's page: name, cover, description and scores. getData() holds one entry.
 */
public class GetFamousArtistResponse extends BaseResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /** Same fields as a topic page; DetailActivity receives it as the "data" extra. */
    public static class Data extends GetTopicResponse.Data {

        protected Data(Parcel in) {
            super(in);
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
