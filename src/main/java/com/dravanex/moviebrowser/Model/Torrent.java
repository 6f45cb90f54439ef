/*
 * One downloadable torrent of a movie, filled by Gson. The hash goes into the magnet link; size is
 * kept as text, such as "2.2 GB", and shown as given.
 */
package com.dravanex.moviebrowser.Model;

/**
 * One torrent of a movie, as the API's JSON gives it.
 */
public class Torrent {

    private String hash;
    private String quality;
    private int seeds;
    private int peers;
    private String size;

    public String getHash() {
        return hash;
    }

    public String getQuality() {
        return quality;
    }

    public int getSeeds() {
        return seeds;
    }

    public int getPeers() {
        return peers;
    }

    public String getSize() {
        return size;
    }
}
