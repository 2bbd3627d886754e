package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the social share SDK's image: the plain text share sends no image. */
public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int res) {
    }
}
