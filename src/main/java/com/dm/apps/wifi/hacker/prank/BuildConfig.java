package com.dm.apps.wifi.hacker.prank;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
