/*
 * Application subclass that runs before any activity. It records itself in a static field, starts
 * the ad SDK, and owns the single Volley request queue the screens share. The queue is created on
 * first use, from the application context, so it lives as long as the process rather than any one
 * activity.
 */
package com.dravanex.moviebrowser.Utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinSdk;

/**
 * The Application: keeps the one Volley queue and initializes the ad SDK at start.
 */
public class AppController extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static AppController mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AppLovinSdk.getInstance(this).initializeSdk();
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is built lazily, once. Every later call reuses it, so opening more screens
        // does not start more network threads.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // The tag lets requests be grouped so Volley can later cancel all requests that carry one
        // tag.
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /**
     * Hands the magnet link to whatever app opens it. Callers use a fresh instance, so only the
     * given context is used.
     */
    public void openMagneturi(String url, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
