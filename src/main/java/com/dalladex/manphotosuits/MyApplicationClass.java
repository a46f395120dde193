package com.dalladex.manphotosuits;

import android.app.Application;

/**
 * The application: holds the ads and screen values that the screens hand to each other.
 */
public class MyApplicationClass extends Application {
}
