package com.galvivan.vehiclelocationtracker;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
