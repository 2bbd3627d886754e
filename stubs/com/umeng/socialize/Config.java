package com.umeng.socialize;

/** Stand-in for the social share SDK's global settings: only the editor flag the app sets. */
public class Config {
    // Whether a share shows an edit box first; the plain chooser share has none.
    public static boolean OpenEditor = true;
}
