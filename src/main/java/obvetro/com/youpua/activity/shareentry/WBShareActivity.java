/*
 * An empty subclass; all its behaviour comes from the Umeng share callback activity it extends.
 */
package obvetro.com.youpua.activity.shareentry;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
