package com.Tallalix.callanouncer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
