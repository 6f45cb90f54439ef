/*
 * Gson target for a list answer: "data" maps to MoviesData, which carries the total movie_count,
 * the page limit and the page of movies. Missing numbers read as 0 and a missing movies array as
 * null.
 */
package com.dravanex.moviebrowser.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of list_movies.json: {"status":"ok","data":{"movie_count":..,"limit":..,"movies":[..]}}.
 */
public class ListModels {

    @SerializedName("data")
    private MoviesData moviesData;

    public MoviesData getMoviesData() {
        return moviesData;
    }

    public static class MoviesData {

        private int movie_count;
        private int limit;
        private List<Movie> movies;

        public int getMovieCount() {
            return movie_count;
        }

        public int getLimit() {
            return limit;
        }

        public List<Movie> getMovies() {
            return movies;
        }
    }
}
