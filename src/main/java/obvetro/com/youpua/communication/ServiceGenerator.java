package obvetro.com.youpua.communication;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import obvetro.com.youpua.common.Constant;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds ApiService instances on Constant.BASE_URL, read at each call.
 */
public class ServiceGenerator {

    /** JSON bodies through Gson. */
    public static ApiService generat() {
        return build(GsonConverterFactory.create());
    }

    /** Plain string bodies, for getAsset. */
    public static ApiService stringGenerat() {
        return build(ScalarsConverterFactory.create());
    }

    private static ApiService build(Converter.Factory factory) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(factory)
                // Callbacks run on the main thread, where the screens update their views.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable r) {
                        main.post(r);
                    }
                })
                .build()
                .create(ApiService.class);
    }
}
