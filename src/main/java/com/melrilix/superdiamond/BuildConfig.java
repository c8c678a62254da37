package com.melrilix.superdiamond;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
