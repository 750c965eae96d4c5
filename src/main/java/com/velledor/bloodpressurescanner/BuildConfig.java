package com.velledor.bloodpressurescanner;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
