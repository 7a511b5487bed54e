package com.echo.g5alarmer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
