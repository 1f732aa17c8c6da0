package com.telvavan.laserwarsfree;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
