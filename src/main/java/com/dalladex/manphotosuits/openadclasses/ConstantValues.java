package com.dalladex.manphotosuits.openadclasses;

/**
 * Values shared across the screens.
 */
public class ConstantValues {

    /** True while a full-screen ad is on screen, so no other ad or screen is started over it. */
    public static boolean mIntersterialAd_showing = false;
}
