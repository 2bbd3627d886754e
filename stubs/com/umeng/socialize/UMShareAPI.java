package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stand-in for the social share SDK's entry point: reports the share chooser's result once. */
public class UMShareAPI {
    static final int REQUEST_SHARE = 0x5348;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    void waitFor(SHARE_MEDIA platform, UMShareListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    /**
     * Only the chooser's result is handled here, not results from a platform's app as in the SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareListener done = listener;
        if (requestCode != REQUEST_SHARE || done == null) {
            return;
        }
        listener = null;
        if (resultCode == Activity.RESULT_OK) {
            done.onResult(platform);
        } else {
            done.onCancel(platform);
        }
    }
}
