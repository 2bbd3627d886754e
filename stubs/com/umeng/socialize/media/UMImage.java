package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

/** Stand-in for the social share SDK's image: a web image's url or an android.resource uri. */
public class UMImage {
    public final Uri uri;

    public UMImage(Context context, String url) {
        uri = Uri.parse(url);
    }

    public UMImage(Context context, int res) {
        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + res);
    }
}
