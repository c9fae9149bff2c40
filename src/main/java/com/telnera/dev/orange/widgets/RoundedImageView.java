package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chat action bar's round contact photo. It is the served library's RoundedImageView (used by
 * the other photo layouts) under the app's widget package.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
