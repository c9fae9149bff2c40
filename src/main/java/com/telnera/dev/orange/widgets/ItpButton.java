/*
 * Provides a Button that applies the orange two-tone background, white bold text, density-scaled
 * padding and a default id when none is set. The XML constructor reads padding and text size from
 * android-namespace attributes and falls back to the same defaults. setBackgroundAndKeepPadding
 * changes the background while adding the new drawable's own padding to the current padding.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.telnera.dev.orange.R;

public class ItpButton extends Button {
    public ItpButton(Context context) {
        super(context);

        Resources resources = context.getResources();

        // setBackground exists from API 16. Older releases use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(resources.getDrawable(R.drawable.orange_two_tone_button));
        } else {
            setBackgroundDrawable(resources.getDrawable(R.drawable.orange_two_tone_button));
        }

        float scaledDensity = resources.getDisplayMetrics().density;

        // Converts 10 and 20 dp to pixels with the display density. For example, density 2.0 gives
        // 20 and 40 px, truncated to int.
        int verticalPadding = (int) (10 * scaledDensity);
        int horizontalPadding = (int) (20 * scaledDensity);

        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.itp_button_text_size));
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);

        // Only a button without an id gets form_submit_button, so every such button shares that
        // id.
        if (this.getId() == View.NO_ID) {
            this.setId(R.id.form_submit_button);
        }
    }

    public ItpButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = context.getResources();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(resources.getDrawable(R.drawable.orange_two_tone_button));
        } else {
            setBackgroundDrawable(resources.getDrawable(R.drawable.orange_two_tone_button));
        }

        // Each value falls back to its default when the attribute is absent. paddingTop is used
        // for both top and bottom, and paddingLeft for both sides.
        int padding = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "padding", 0);
        int paddingVertical = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "paddingTop", 10);
        int paddingHorizontal = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "paddingLeft", 20);
        // Yields the resource id of a textSize given as a dimension reference, otherwise
        // itp_button_text_size.
        int textSize = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textSize", R.dimen.itp_button_text_size);

        float scaledDensity = resources.getDisplayMetrics().density;

        // A nonzero padding overrides the per-side values on all four sides. For example, 8 at
        // density 3.0 gives 24 px.
        if (padding != 0) {
            // The compound assignment casts the float product back to int, truncating. For
            // example, 5 at density 1.5 gives 7.
            padding *= scaledDensity;
            setPadding(padding, padding, padding, padding);
        } else {
            paddingVertical *= scaledDensity;
            paddingHorizontal *= scaledDensity;
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSize));
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);

        if (this.getId() == View.NO_ID) {
            this.setId(R.id.form_submit_button);
        }
    }

    /**
     * The current padding is read before setBackground, which can replace the view's padding with
     * the drawable's own. The two are summed, so a left padding of 40 with a drawable left padding
     * of 6 gives 46.
     */
    public void setBackgroundAndKeepPadding(Drawable drawable) {
        Rect bgPadding = new Rect();
        drawable.getPadding(bgPadding);

        int paddingTop = getPaddingTop() + bgPadding.top;
        int paddingLeft = getPaddingLeft() + bgPadding.left;
        int paddingRight = getPaddingRight() + bgPadding.right;
        int paddingBottom = getPaddingBottom() + bgPadding.bottom;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
