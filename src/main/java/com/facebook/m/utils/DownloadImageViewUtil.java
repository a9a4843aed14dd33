/*
 * Loads an image URL into a SimpleDraweeView through the Fresco pipeline and asks the pipeline to
 * resize the decoded image to a given width and height. The poster entry point queues the load on
 * the view with post, then reads the view's measured size. If the view has no size yet, it uses a
 * pair of dimension resources instead, finding the width resource from the height resource.
 * executeImageView builds the request and attaches a new controller, passing in the view's current
 * one.
 */
package com.facebook.m.utils;

import android.net.Uri;

import androidx.annotation.DimenRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import core.logger.Log;

import flix.movies.player2022.R;

public class DownloadImageViewUtil {
    private static void loadImageWithMeasuredSize(final SimpleDraweeView imageView, final @DimenRes int heightDimenRes, final String url) {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // Before layout the view reports 0, so the size comes from dimension resources:
        // heightDimenRes gives the height, and its paired resource gives the width.
        if (width == 0 || height == 0) {
            // Get width from height
            final @DimenRes int widthDimenRes = getWidthDimenRes(heightDimenRes);

            // Unknown height resource id
            if (widthDimenRes == -1) {
                // The height resource has no width pair here, so nothing is loaded and the view
                // keeps whatever it showed before.
                return;
            }

            width = imageView.getResources().getDimensionPixelSize(widthDimenRes);
            height = imageView.getResources().getDimensionPixelSize(heightDimenRes);
        }
        Log.i("Width : " + width + "   Height : " + height);
        executeImageView(imageView, url, width, height);
    }

    public static void executeImageView(final SimpleDraweeView imageView, final String url, final int width, final int height) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        // Handing over the view's current controller lets Fresco reuse it instead of building
        // every part anew on each load.
        controller = controller.setOldController(imageView.getController()).setImageRequest(request);
        imageView.setController(controller.build());
    }

    public static void executeImageViewPosterImages(final SimpleDraweeView imageView, final String url, final @DimenRes int heightDimenRes) {
        // post runs the load later on the view's UI thread, after work already queued there, so a
        // first layout pass may have given the view a real size by then.
        imageView.post(() -> loadImageWithMeasuredSize(imageView, heightDimenRes, url));
    }

    private static @DimenRes
    int getWidthDimenRes(final @DimenRes int heightDimenRes) {
        // Each known height resource maps to its width partner, and any other id gives -1, which
        // the caller treats as "skip the load".
        switch (heightDimenRes) {
            case R.dimen.media_height_poster:
                return R.dimen.media_width_poster;
            case R.dimen.movix_downloaded_height:
                return R.dimen.movix_downloaded_width;
            case R.dimen.movix_height_big:
                return R.dimen.movix_width_big;
            case R.dimen.movix_height_small:
                return R.dimen.movix_width_small;
            default:
                return -1;
        }
    }
}
