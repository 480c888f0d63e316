package com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
