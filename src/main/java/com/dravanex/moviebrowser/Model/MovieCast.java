/*
 * One cast member as Gson reads it: a display name and the address of a small image.
 */
package com.dravanex.moviebrowser.Model;

/**
 * One cast member, as movie_details.json gives it with with_cast=true.
 */
public class MovieCast {

    private String name;
    private String url_small_image;

    public String getName() {
        return name;
    }

    public String getUrl_small_image() {
        return url_small_image;
    }
}
