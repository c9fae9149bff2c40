/*
 * Base for the app's activities: it exposes the application as ItpApp and installs a custom action
 * bar view when the activity is created. It re-centres that view whenever window focus changes and
 * asks for PortSipService to be started on every resume. The onStart, onStop, onPause and
 * onDestroy overrides only call super.
 */
package com.telnera.dev.orange.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.services.PortSipService;
import com.telnera.dev.orange.utils.ITPLog;

public abstract class ItpActivity  extends AppCompatActivity {

    public ItpApp getItpApp(){
        // The cast throws ClassCastException if the manifest's application class is not ItpApp.
        return (ItpApp) getApplication();
    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        ITPLog.Log(Log.DEBUG,"ItpActivity:onResume()");
        // Runs on every resume; starting a service that is already running sends it another start
        // command instead of creating a second instance.
        Intent in = new Intent(this, PortSipService.class);
        this.startService(in);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ITP","ItpActivity:onCreate()");


        ActionBar actionBar = this.getSupportActionBar();
        // The action bar is null when the theme provides none, and then no custom view is
        // installed.
        if(actionBar!=null)
        {
            actionBar.setDisplayShowCustomEnabled(true);

            LayoutInflater li = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root drops the XML root's layout parameters, which is why
            // explicit ActionBar.LayoutParams are built below.
            View customView = li.inflate(R.layout.itp_actionbar, null);
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The custom view takes 55% of the screen width, truncated to an int: 1080 px gives
            // 594 px.
            ActionBar.LayoutParams params = new ActionBar.LayoutParams((int) (metrics.widthPixels*0.55),ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);

            actionBar.setCustomView(customView, params);

            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Re-centring happens only when an action bar exists and the current layout contains the
        // logo view.
        if(this.getSupportActionBar() !=null
                && this.findViewById(R.id.actionbar_logo) != null)
        {

            // Moves the custom view so that its x position is half of the screen width minus the
            // logo width, using integer division: a 1080 px screen and a 200 px logo give x = 440.
            this.getSupportActionBar().getCustomView().setX((metrics.widthPixels-this.findViewById(R.id.actionbar_logo).getWidth())/2);
        }
    }
}
