package obvetro.com.youpua.communication;

import obvetro.com.youpua.communication.model.BaseResponse;
import obvetro.com.youpua.communication.model.GetArtistCategoryResponse;
import obvetro.com.youpua.communication.model.GetArtistResponse;
import obvetro.com.youpua.communication.model.GetCategory1Response;
import obvetro.com.youpua.communication.model.GetCategory2Response;
import obvetro.com.youpua.communication.model.GetFamousArtistListResponse;
import obvetro.com.youpua.communication.model.GetFamousArtistResponse;
import obvetro.com.youpua.communication.model.GetHotWordResponse;
import obvetro.com.youpua.communication.model.GetMscnListResponse;
import obvetro.com.youpua.communication.model.GetScoreResponse;
import obvetro.com.youpua.communication.model.GetSearchResponse;
import obvetro.com.youpua.communication.model.GetShareResponse;
import obvetro.com.youpua.communication.model.GetTopicResponse;
import obvetro.com.youpua.communication.model.GetTopicsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The server's API, relative to Constant.BASE_URL. The feed rows carry full urls for the
 * getCategory1/getCategory2/getFamousArtistList calls.
 */
public interface ApiService {
    /** Home feed rows. */
    @GET("topics")
    Call<GetTopicsResponse> getTopics();

    /** Topics (banner or hot themes) at the url of a feed row. */
    @GET
    Call<GetCategory1Response> getCategory1(@Url String url);

    /** Scores of one topic at the url of a feed row. */
    @GET
    Call<GetCategory2Response> getCategory2(@Url String url);

    @GET
    Call<GetFamousArtistListResponse> getFamousArtistList(@Url String url);

    @GET("topic")
    Call<GetTopicResponse> getTopic(@Query("id") String id);

    @GET("famous_artist")
    Call<GetFamousArtistResponse> getFamousArtist(@Query("id") String id);

    @GET("score")
    Call<GetScoreResponse> getScore(@Query("id") String id);

    /** A score opened from a topic. */
    @GET("topic_score")
    Call<GetScoreResponse> getTopicScore(@Query("topic_id") String topic_id, @Query("id") String id);

    /** The asset file as Base64 text; use with ServiceGenerator.stringGenerat(). */
    @GET("asset")
    Call<String> getAsset(@Query("id") String id);

    @GET("share")
    Call<GetShareResponse> getShare(@Query("id") String id);

    /** Counts one download of the score. */
    @FormUrlEncoded
    @POST("download")
    Call<BaseResponse> setDownload(@Field("id") String id);

    @GET("hot_words")
    Call<GetHotWordResponse> getHotWord();

    @GET("search")
    Call<GetSearchResponse> getKeywordSearch(@Query("keyword") String keyword);

    /** Artist categories in groups. */
    @GET("artist_categories")
    Call<GetArtistCategoryResponse> getArtist();

    /** One page of an artist's scores. */
    @GET("artist")
    Call<GetArtistResponse> getArtist(@Query("artist_id") String artist_id, @Query("page") int page, @Query("pagesize") int pagesize);

    /** Musicians of a group's category; a null letter is left out of the request. */
    @GET("musicians")
    Call<GetMscnListResponse> getMscnList(@Query("group_id") int group_id, @Query("id") int id, @Query("letter") String letter);
}
