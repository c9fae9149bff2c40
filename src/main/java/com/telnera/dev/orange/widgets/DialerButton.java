/*
 * A dial pad key. It inflates its own layout and forwards taps and long presses from the inner
 * container to itself, so listeners set on the DialerButton fire. The number, optional subtext and
 * divider line are configured from XML attributes, and getNumber reads back the number label.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnera.dev.orange.R;

public class DialerButton extends LinearLayout {

    /**
     * Assigned only when attributes are given, so it stays null for the context-only constructor.
     */
    private TextView numberTv;

    public DialerButton(Context context) {
        super(context);
        init(context, null);
    }

    public DialerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DialerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        LayoutInflater.from(context).inflate(R.layout.dialer_button, this);

        LinearLayout button = (LinearLayout) findViewById(R.id.dialer_button_container);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                performClick();
            }
        });
        // Returning true consumes the long press, so the click that would follow it is not also
        // fired.
        button.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View view) {
                performLongClick();
                return true;
            }
        });
        this.setHapticFeedbackEnabled(true);

        if (attrs != null)
        {
            // The number comes from the standard android:text attribute, read straight from the
            // attribute set rather than from the styleable.
            String number = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DialerButton);
            // index 1: subtext, index 0: whether to show the line
            String subtext = a.getString(1);
            boolean showLine = a.getBoolean(0, true);
            a.recycle();

            numberTv = (TextView) findViewById(R.id.dialer_button_number);
            TextView subtextTv = (TextView) findViewById(R.id.dialer_button_subtext);
            View line = findViewById(R.id.dialer_button_line);

            // Without android:text, the layout's own number text is kept.
            if (number != null) {
                numberTv.setText(number);
            }
            if (subtext != null) {
                subtextTv.setText(subtext);
            } else {
                subtextTv.setVisibility(GONE);
            }
            if (!showLine) {
                line.setVisibility(GONE);
            }

            // If no subtext and no line, center align the number
            if (subtext == null && !showLine) {
                // Both the container's gravity and the number's layout gravity are set, and the
                // unused subtext container is removed from the layout.
                button.setGravity(Gravity.CENTER);

                View subtextContainer = findViewById(R.id.dialer_button_subtext_container);
                subtextContainer.setVisibility(GONE);

                LayoutParams lp = (LayoutParams) numberTv.getLayoutParams();
                lp.gravity = Gravity.CENTER;
                numberTv.setLayoutParams(lp);
            }
        }
    }

    public String getNumber() {
        // Returns null when numberTv was never assigned, which happens when the view was built
        // without attributes.
        return (numberTv != null && numberTv.getText() != null) ? numberTv.getText().toString() : null;
    }
}
