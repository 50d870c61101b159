package com.welnotix.app;

/** What Android's Gradle plugin would generate; this Maven build has no release variant. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
