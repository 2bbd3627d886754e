package com.umeng.analytics;

/** Stand-in for the remote usage analytics service: it records and sends nothing. */
public class MobclickAgent {
    public static void setDebugMode(boolean debug) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
