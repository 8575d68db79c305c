package com.SELMENIX;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
