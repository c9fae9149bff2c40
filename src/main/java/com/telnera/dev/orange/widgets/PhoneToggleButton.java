/*
 * A clickable tile that shows text with a top drawable and a colored stripe whose color reflects a
 * checked flag kept in this class. Text, drawable, color, checked and enabled are read by raw name
 * from the android attribute namespace. A click handler installed on the superclass toggles the
 * flag, recolors the stripe, then calls the user's click listener and then the checked-change
 * listener. setOnClickListener is overridden only to store the user's listener, so the internal
 * handler is never replaced.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnera.dev.orange.R;

public class PhoneToggleButton extends FrameLayout {

    public interface OnCheckedChangeListener {

        void onCheckedChange(boolean checked);
    }

    /**
     * The namespace for the raw attribute lookups in init, used instead of a styleable.
     */
    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private View stripeView;
    private TextView textView;
    /**
     * Both colors are 0 until setColor runs, and 0 as an ARGB color is fully transparent, so
     * without a color attribute the stripe is invisible.
     */
    private int color, checkedColor;
    /**
     * This enabled field shadows View's own state, and isEnabled reports it.
     */
    private boolean checked, enabled = true;

    private View.OnClickListener clickListener;
    private OnCheckedChangeListener checkedChangeListener;

    public PhoneToggleButton(Context context) {
        // A null attribute set makes init skip the attribute block entirely.
        this(context, null);
    }

    public PhoneToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PhoneToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // inflate views
        LayoutInflater.from(context).inflate(R.layout.phone_toggle_button, this, true);
        textView = (TextView) findViewById(R.id.phone_toggle_button_text);
        stripeView = findViewById(R.id.phone_toggle_button_stripe);

        // apply attributes
        if (attrs != null) {
            String text;
            // A text attribute that references a resource yields its ID; otherwise the -1 default
            // sends the lookup to the literal string value.
            int textResource = attrs.getAttributeResourceValue(ANDROID_NAMESPACE, "text", -1);
            if (textResource == -1) {
                text = attrs.getAttributeValue(ANDROID_NAMESPACE, "text");
            } else {
                text = getResources().getString(textResource);
            }
            // A drawable of 0 means no top drawable, and a color of 0 skips setColor.
            int drawableId = attrs.getAttributeResourceValue(ANDROID_NAMESPACE, "src", 0);
            int colorId = attrs.getAttributeResourceValue(ANDROID_NAMESPACE, "color", 0);
            boolean checked = attrs.getAttributeBooleanValue(ANDROID_NAMESPACE, "checked", false);
            boolean enabled = attrs.getAttributeBooleanValue(ANDROID_NAMESPACE, "enabled", true);
            setText(TextUtils.isEmpty(text) ? "" : text);
            setDrawable(drawableId);
            if (colorId != 0) {
                setColor(colorId);
            }
            // No checked-change listener can be set yet during construction, so this call only
            // colors the stripe.
            setChecked(checked);
            setEnabled(enabled);
        }

        // Set a foreground ripple
        setClickable(true);
        // Focus lands on the tile itself, not its text child.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // The theme's selectableItemBackground is resolved and used as the foreground press
        // feedback.
        TypedArray array = getContext().obtainStyledAttributes(new int[] {
                android.R.attr.selectableItemBackground
        });
        setForeground(array.getDrawable(0));
        array.recycle();

        // hook into the super clickListener
        super.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A disabled tile ignores clicks entirely: no toggle and no callbacks.
                if (!enabled) {
                    return;
                }
                checked = !checked;
                updateLayout();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChange(checked);
                }
            }

        });
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setDrawable(int resourceId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, resourceId, 0, 0);
    }

    /**
     * Example: a state list whose default is gray and whose checked state is blue gives color gray
     * and checkedColor blue. With no checked entry, checkedColor falls back to color and the
     * stripe never changes.
     */
    public void setColor(int resourceId) {
        ColorStateList colors = getContext().getResources().getColorStateList(resourceId);
        color = colors.getDefaultColor();
        checkedColor = colors.getColorForState(new int[] {
                android.R.attr.state_checked
        }, color);
        updateLayout();
    }

    /**
     * Notifies the listener even when the value does not change.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateLayout();
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChange(checked);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Passing the state to the text and stripe lets their state-based drawables follow it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        stripeView.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Unlike a click, this ignores the enabled flag and does not call the click listener.
     */
    public void toggle() {
        setChecked(!checked);
    }

    public boolean isChecked() {
        return checked;
    }

    private void updateLayout() {
        stripeView.setBackgroundColor(checked ? checkedColor : color);
    }

}
