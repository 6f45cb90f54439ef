/*
 * Gson target for a single-movie answer: the "data" object maps to MovieData, whose movie field
 * holds the one Movie. Missing keys leave the matching getter returning null.
 */
package com.dravanex.moviebrowser.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of movie_details.json: {"status":"ok","data":{"movie":{..}}}.
 */
public class ListModel {

    @SerializedName("data")
    private MovieData moviesData;

    public MovieData getMoviesData() {
        return moviesData;
    }

    public static class MovieData {

        private Movie movie;

        public Movie getMovie() {
            return movie;
        }
    }
}
