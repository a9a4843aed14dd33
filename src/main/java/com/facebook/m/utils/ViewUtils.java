/*
 * Holds a default background color and works out item widths from the screen width, using the
 * application context kept in MyApplication.
 */
package com.facebook.m.utils;

import core.sdk.R;
import core.sdk.base.MyApplication;
import core.sdk.utils.ApplicationUtil;

public class ViewUtils {
    /**
     * This runs when the class is first loaded, so MyApplication.mContext must be set before
     * ViewUtils is first used.
     */
    public static int defaultBackgroundColor = MyApplication.mContext.getResources().getColor(R.color.transparentBlack95);

    public static float getWidthItemView(int columns) {
        int windowWidth = ApplicationUtil.getWidthScreen(MyApplication.mContext);
        float spacing = MyApplication.mContext.getResources().getDimension(flix.movies.player2022.R.dimen.space_04dp);

        // The integer division happens before the spacing is taken off. For example, 1080 px over
        // 7 columns gives 154, and with 8 px of spacing the result is 154 - 16 = 138.
        return (windowWidth / columns) - (spacing * 2);
    }
}
