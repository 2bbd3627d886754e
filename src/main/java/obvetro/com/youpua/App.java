package obvetro.com.youpua;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The app's Application: sets up the database before any screen opens.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
    }
}
