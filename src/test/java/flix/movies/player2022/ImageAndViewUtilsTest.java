/*
 * Tests that DownloadImageViewUtil gives Fresco requests resized to the right dimensions and that
 * ViewUtils splits the screen width into item widths. requests() builds the controller the view
 * should hold and compares the two with isSameImageRequest, so a wrong resize size makes it false.
 * posterView() lays a SimpleDraweeView out in a parent of the given size and loads a poster sized
 * by a dimension resource. At mdpi one dp is one pixel, so the checked sizes read the same in
 * either unit.
 */
package flix.movies.player2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.m.utils.DownloadImageViewUtil;
import com.facebook.m.utils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * DownloadImageViewUtil's sized Fresco requests and ViewUtils' item width.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class ImageAndViewUtilsTest {
    /**
     * Nothing serves this address; only the requests are compared, never any fetched image.
     */
    private static final String URL = "http://127.0.0.1/poster.png";

    private static boolean requests(SimpleDraweeView view, int width, int height) {
        PipelineDraweeController expected = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(URL)).setResizeOptions(new ResizeOptions(width, height)).build())
                .build();
        // True only when source and resize options both match; width and height are not
        // interchangeable, as the swapped check below shows.
        return ((PipelineDraweeController) view.getController()).isSameImageRequest(expected);
    }

    private static SimpleDraweeView posterView(int width, int height, int dimen) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleDraweeView view = new SimpleDraweeView(activity);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(parent);
        DownloadImageViewUtil.executeImageViewPosterImages(view, URL, dimen);
        // Drains the looper so any work the helper posted has run before the controller is read.
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void executeImageViewDecodesAtTheGivenSize() {
        // Never set up or laid out: executeImageView takes the size as given.
        SimpleDraweeView view = new SimpleDraweeView(Robolectric.buildActivity(Activity.class).get());
        DownloadImageViewUtil.executeImageView(view, URL, 120, 180);
        assertTrue(requests(view, 120, 180));
        assertFalse(requests(view, 180, 120));
    }

    @Test
    public void posterImagesUseTheViewSizeElseThePairedDimensions() {
        // A laid-out 100x150 view wins over the dimension resource.
        assertTrue(requests(posterView(100, 150, R.dimen.media_height_poster), 100, 150));
        // With a 0x0 view, media_height_poster gives 120x180 and movix_height_big gives 140x210. A
        // dimension with no such pair leaves no controller at all.
        assertTrue(requests(posterView(0, 0, R.dimen.media_height_poster), 120, 180));
        assertTrue(requests(posterView(0, 0, R.dimen.movix_height_big), 140, 210));
        assertNull(posterView(0, 0, R.dimen.space_04dp).getController());
    }

    @Test
    public void itemWidthSplitsTheScreenLessSpacing() {
        // Builds an activity first, as getWidthItemView takes no context.
        Robolectric.buildActivity(Activity.class).setup();
        // Seven items share the 1080 dp width: 7 × 146 = 1022, so 58 dp is left for spacing.
        assertEquals(146f, ViewUtils.getWidthItemView(7), 0f);
        // Alpha 0xF2 is 242 of 255, a nearly opaque black.
        assertEquals(0xF2000000, ViewUtils.defaultBackgroundColor);
    }
}
