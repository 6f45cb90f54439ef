/*
 * Static helpers shared by the screens. They build the movie API URLs from one base address, show
 * a coloured Snackbar alert, and report whether the device has a connected network. The URL
 * constants are fixed when the class loads, so the api.base.url property must be set before Helper
 * is first touched.
 */
package com.dravanex.moviebrowser.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shared alerts, the network check and the movie API's URLs.
 */
public class Helper {

    /**
     * The movie API; the system property api.base.url points it elsewhere, such as the stub
     * server on this machine.
     */
    public static final String API_BASE_URL = System.getProperty("api.base.url", "https://yts.mx/api/v2/");

    /**
     * The URL ends in "?", so callers append parameters directly, for example
     * "movie_id=101&with_cast=true".
     */
    public static final String MOVIE_DETAIL_URL = API_BASE_URL + "movie_details.json?";

    private static final String LIST_URL = API_BASE_URL + "list_movies.json?sort_by=";

    public static final String DEFAULT_BROWSE_URL = LIST_URL + "date_added";
    /**
     * Each UPDATED_ constant holds exactly the same string as its DEFAULT_ partner.
     */
    public static final String UPDATED_BROWSE_URL = DEFAULT_BROWSE_URL;
    public static final String DEFAULT_LATEST_URL = LIST_URL + "year";
    public static final String UPDATED_LATEST_URL = DEFAULT_LATEST_URL;
    public static final String DEFAULT_POPULAR_URL = LIST_URL + "download_count";
    public static final String UPDATED_POPULAR_URL = DEFAULT_POPULAR_URL;
    public static final String DEFAULT_TRENDING_URL = LIST_URL + "like_count";
    public static final String UPDATED_TRENDING_URL = DEFAULT_TRENDING_URL;
    public static final String DEFAULT_RATING_URL = LIST_URL + "rating";
    public static final String UPDATED_RATING_URL = DEFAULT_RATING_URL;

    public static final String APPLOVIN_INTERSTITIAL_AD_UNIT = "detail_interstitial";

    /**
     * Shows the title and message at the bottom of the activity on the given colour.
     */
    public static void showAlert(Activity activity, String title, String message, int colourRes) {
        // The alert text is title, colon, space, message: ("Error", "Movie Name cannot be empty")
        // shows "Error: Movie Name cannot be empty". colourRes is a colour resource id, resolved
        // against the activity.
        Snackbar.make(activity.findViewById(android.R.id.content), title + ": " + message, Snackbar.LENGTH_LONG)
                .setBackgroundTint(ContextCompat.getColor(activity, colourRes))
                .show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, as does a network that exists but
        // is not connected.
        return info != null && info.isConnected();
    }
}
