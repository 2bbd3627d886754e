package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the social share SDK's entry point: the plain share needs no activity results. */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
