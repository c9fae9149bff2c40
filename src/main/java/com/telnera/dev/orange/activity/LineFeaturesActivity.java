/*
 * Shows the feature settings for one account line, passed in the intent as a Parceler-wrapped
 * AccountLine under LINE_PARCELABLE. onCreate unwraps the line, adds LineFeaturesFragment to the
 * top container on first creation and fills the header. Fragments reach the line through
 * getCurrentLine and can toggle the shared spinner. Up navigation first pops the fragment back
 * stack and closes the activity only when nothing was popped.
 */
package com.telnera.dev.orange.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.databinding.LineFeaturesActivityBinding;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.features.LineFeaturesFragment;
import com.telnera.dev.orange.manage.AccountLine;
import com.telnera.dev.orange.widgets.ManageLineHeader;

import org.parceler.Parcels;

public class LineFeaturesActivity extends ItpActivity {
    public static final String LINE_PARCELABLE = "LINE_PARCELABLE";

    LineFeaturesActivityBinding view;

    private AccountLine line;
    private FeatureFragment currentFragment;

    /**
     * Returns null if onCreate ended early because the intent had no line.
     */
    public AccountLine getCurrentLine() {
        return line;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LineFeaturesActivityBinding.inflate(getLayoutInflater());
        setContentView(view.getRoot());

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The spinner starts hidden until a fragment calls showSpinner.
        hideSpinner();

        if (!getIntent().hasExtra(LINE_PARCELABLE)) {
            Log.w("ITP", "Intent has no line...can't start without a line id");
            finish();
            return;
        }

        // The extra is a Parcelable produced by Parcels.wrap; unwrap restores the AccountLine.
        line = Parcels.unwrap((Parcelable) getIntent().getExtras().get(LINE_PARCELABLE));

        // Added only on first creation; after recreation the FragmentManager restores the
        // "features" fragment itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            LineFeaturesFragment f = new LineFeaturesFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.top_fragment_container, f, "features").commit();
        }

        ManageLineHeader header = view.headerLayout;
        // Extension lines get an "Ext " prefix before the dashed number; other lines show the
        // number alone.
        final String ext = line.isExtension() ? "Ext " : "";
        header.setHeaderText(ext + line.getDashedPhoneNumber());
        header.setSecondText(line.getDescription());
        header.showManageButton();
    }

    public void showSpinner() {
        view.spinnerLayout.spinner.setVisibility(View.VISIBLE);
    }

    public void hideSpinner() {
        view.spinnerLayout.spinner.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // popBackStackImmediate returns true when a fragment transaction was popped, which
        // consumes the up press; otherwise the activity finishes.
        if (getSupportFragmentManager().popBackStackImmediate()) {
            return true;
        }
        finish();
        return super.onOptionsItemSelected(item);
    }
}
