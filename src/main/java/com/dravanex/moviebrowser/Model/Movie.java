/*
 * Plain data holder that Gson fills from one movie's JSON object, matching keys to the field names
 * exactly. That is why several fields keep underscores, and why renaming a field breaks parsing.
 * The id is an Integer, so it stays null when absent, while year, rating and runtime fall back to
 * 0. The lists stay null when the answer lacks them.
 */
package com.dravanex.moviebrowser.Model;

import java.util.List;

/**
 * One movie as the API's JSON gives it; Gson fills the fields by their JSON names.
 */
public class Movie {

    /**
     * The id is the key the collection database stores, as its string form.
     */
    private Integer id;
    private String title;
    private int year;
    private double rating;
    private int runtime;
    private String mpa_rating;
    private String language;
    private String synopsis;
    private String medium_cover_image;
    /**
     * Each torrent's hash and quality are what a magnet link and a quality card are built from.
     */
    private List<Torrent> torrents;
    /**
     * Filled only when the details request asks for the cast; list answers leave it null.
     */
    private List<MovieCast> cast;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getYear() {
        return year;
    }

    public double getRating() {
        return rating;
    }

    public int getRuntime() {
        return runtime;
    }

    public String getMpa_rating() {
        return mpa_rating;
    }

    public String getLanguage() {
        return language;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getMedium_cover_image() {
        return medium_cover_image;
    }

    public List<Torrent> getTorrents() {
        return torrents;
    }

    public List<MovieCast> getCast() {
        return cast;
    }
}
