/*
 * Serializable movie record of title, year and poster URL, with two helpers. One builds display
 * text with the title in bold; the other starts Fresco's decode of the poster.
 */
package com.facebook.m.network.model;

import android.net.Uri;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.Serializable;

/**
 * A movie: its title, year and poster.
 */
public class Movix implements Serializable {
    private final String title;
    private final String year;
    private final String poster;

    public Movix(String title, String year, String poster) {
        this.title = title;
        this.year = year;
        this.poster = poster;
    }

    /**
     * The title in bold, then the year.
     */
    public CharSequence getTitleWithYearInHtml() {
        // Only the title is HTML-escaped, so a title like "A&B" shows literally, while the year is
        // inserted as given. For example, title "Up" and year "2009" render as a bold Up followed
        // by (2009).
        return HtmlCompat.fromHtml("<b>" + TextUtils.htmlEncode(title) + "</b> (" + year + ")", HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Fresco's fetch of the decoded poster, or null when there is no poster.
     */
    public DataSource<CloseableReference<CloseableImage>> getPosterImageDataSource() {
        if (TextUtils.isEmpty(poster)) {
            return null;
        }
        // Fresco must already be initialized, which MyApplication does, before this runs. The
        // returned DataSource is the caller's to subscribe to and close.
        return Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(poster)), null);
    }
}
