/*
 * Immutable Serializable holder of one file's URL and resolution together with its Movix.
 * DownloadService passes it as an Intent extra, so every field, the Movix included, must stay
 * Serializable.
 */
package com.facebook.ads.model;

import com.facebook.m.network.model.Movix;

import java.io.Serializable;

/**
 * One file of a movie: its URL and resolution label, such as "720p".
 */
public class FilePlayer implements Serializable {
    private final Movix movix;
    private final String url;
    private final String resolution;

    public FilePlayer(Movix movix, String url, String resolution) {
        this.movix = movix;
        this.url = url;
        this.resolution = resolution;
    }

    public Movix getMovix() {
        return movix;
    }

    public String getUrl() {
        return url;
    }

    public String getResolution() {
        return resolution;
    }
}
