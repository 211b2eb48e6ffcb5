package com.example.isweixin;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
