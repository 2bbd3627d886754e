package obvetro.com.youpua;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "obvetro.com.youpua";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "anzhuo";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
