/*
 * Builds one equal-width tab per pager page in setViewPager and keeps the strip in step with the
 * pager. The page-change listener registered there writes selectedPosition and selectionOffset,
 * and onDraw reads those two fields to place the indicator between the current tab and the next.
 * setViewPager must run before anything else has an effect: it fills the strip and finds the phone
 * tab that setPhoneTitleView needs. The pager's adapter must be a MainActivity.ItpDrawerAdapter,
 * or the cast throws ClassCastException.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.MainActivity;

/**
 * The tab strip above MainActivity's pager: one tab per page with the adapter's icon and title, a
 * tap selects the page, and an indicator bar follows the pager as it scrolls. The Phone tab (the
 * one with the phone icon) also shows "Online" while SIP is registered.
 */
public class SlidingTabLayout extends LinearLayout {
    /**
     * Indicator height in dp; onDraw multiplies it by the display density, so on a density-2
     * screen the bar is 6 px tall.
     */
    private static final int INDICATOR_DP = 3;

    private ViewPager viewPager;
    /**
     * onDraw picks colors by index modulo the array length, so a single color covers every tab; an
     * array passed to the setters must not be empty.
     */
    private int[] indicatorColors = {Color.WHITE};
    private int[] dividerColors = {Color.WHITE};
    private final Paint paint = new Paint();
    /**
     * selectedPosition is the left page of a scroll and selectionOffset its fraction from 0 to 1
     * toward the next page.
     */
    private int selectedPosition;
    private float selectionOffset;
    /**
     * Stays null unless a page uses the phone icon, and setPhoneTitleView then does nothing; with
     * several such pages the last one wins.
     */
    private TextView phoneTab;
    private String phoneTitle;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
        invalidate();
    }

    public void setDividerColors(int... colors) {
        dividerColors = colors;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        removeAllViews();
        viewPager = pager;
        MainActivity.ItpDrawerAdapter adapter = (MainActivity.ItpDrawerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, adapter.getPageIcon(i), 0, 0);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip evenly, so with four pages each tab gets a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            // Compares drawable resource ids, so the phone tab is found by its icon.
            if (adapter.getPageIcon(i) == R.drawable.icon_tab_phone) {
                phoneTab = tab;
                // The plain title is kept so that "Online" replaces the previous label each time
                // rather than being appended again.
                phoneTitle = adapter.getPageTitle(i);
            }
        }
        // Starts the indicator under the page already showing, before any scroll event arrives.
        selectedPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Dragging from page 2 toward page 3 reports position 2 with an offset such as
                // 0.4.
                selectedPosition = position;
                selectionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                // Clearing the offset snaps the indicator onto the selected tab.
                selectionOffset = 0f;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Marks the Phone tab "Online" (registered) or shows its plain title.
     */
    public void setPhoneTitleView(boolean registered) {
        if (phoneTab != null) {
            // The newline puts "Online" on a second line under the title.
            phoneTab.setText(registered ? phoneTitle + "\nOnline" : phoneTitle);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        // Without tabs there is nothing to draw, and getChildAt would return null.
        if (count == 0) {
            return;
        }
        int height = getHeight();
        // Dividers between the tabs, half the strip high.
        for (int i = 0; i < count - 1; i++) {
            View tab = getChildAt(i);
            // Each divider is 1 px wide at a tab's right edge; the last tab gets none.
            paint.setColor(dividerColors[i % dividerColors.length]);
            canvas.drawRect(tab.getRight(), height / 4f, tab.getRight() + 1, height * 3 / 4f, paint);
        }
        // The indicator slides from the selected tab toward the next one as the pager scrolls.
        View selected = getChildAt(Math.min(selectedPosition, count - 1));
        // The selected index is clamped to the last tab, since the pager may report a position
        // past the tabs present.
        float left = selected.getLeft();
        float right = selected.getRight();
        // Interpolates both edges: with tab 0 at 0–100 and tab 1 at 100–200, an offset of 0.25
        // gives 25–125.
        if (selectionOffset > 0f && selectedPosition < count - 1) {
            View next = getChildAt(selectedPosition + 1);
            left += selectionOffset * (next.getLeft() - left);
            right += selectionOffset * (next.getRight() - right);
        }
        // The color follows the left page of the scroll, so it changes only when that position
        // changes.
        paint.setColor(indicatorColors[selectedPosition % indicatorColors.length]);
        float thickness = INDICATOR_DP * getResources().getDisplayMetrics().density;
        // Drawn flush with the bottom edge, thickness pixels tall, across the interpolated width.
        canvas.drawRect(left, height - thickness, right, height, paint);
    }
}
