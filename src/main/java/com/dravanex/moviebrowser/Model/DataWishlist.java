/*
 * Wishlist entry model holding a private string id, with setter methods for a movie, a date and a
 * movie id.
 */
package com.dravanex.moviebrowser.Model;

import java.util.Date;

public class DataWishlist {


    private String id;



    public void setMovie(Movie movie) {
    }

    public void setDate() {

        new Date();
    }

    public void setMovieId(String imdb) {

    }


}
