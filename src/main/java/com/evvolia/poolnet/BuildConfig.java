package com.evvolia.poolnet;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
