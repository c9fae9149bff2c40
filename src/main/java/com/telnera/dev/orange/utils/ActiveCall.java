package com.telnera.dev.orange.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.PhoneCallActivity;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.portsip.Session;

/**
 * The in-call banner of the main tabs: while a line is occupied it shows the current call's number
 * and duration (or status), refreshed every second. A tap returns to the call screen; the end
 * button hangs up the current line.
 */
public class ActiveCall {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable refresh;

    public void showActiveCall(final ItpApp app, final CallManager callManager, final Lines lines, final FrameLayout placeholder,
                               final TextView number, final TextView duration, TextView endButton) {
        final View banner = findBanner(number);
        View.OnClickListener resume = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lines.hasOccupiedLine()) {
                    PhoneCallActivity.resumePhoneCall(app.getApplicationContext());
                } else {
                    Toast.makeText(app.getApplicationContext(), "Call has ended already.", Toast.LENGTH_SHORT).show();
                    update(lines, placeholder, banner, number, duration);
                }
            }
        };
        placeholder.setOnClickListener(resume);
        if (banner != null) {
            banner.setOnClickListener(resume);
        }
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lines.hasOccupiedLine()) {
                    callManager.hangup(lines.getCurrentLine(), "ActiveCall:endButton");
                }
                update(lines, placeholder, banner, number, duration);
            }
        });

        if (refresh != null) {
            handler.removeCallbacks(refresh);
        }
        refresh = new Runnable() {
            @Override
            public void run() {
                if (update(lines, placeholder, banner, number, duration)) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        refresh.run();
    }

    /**
     * Same display rules as the Phone tab's own banner. Returns whether a call is still up.
     */
    private boolean update(Lines lines, FrameLayout placeholder, View banner, TextView number, TextView duration) {
        boolean onCall = lines.hasOccupiedLine();
        // The banner inside the placeholder carries the call's visibility (the Phone tab's own refresh
        // toggles the same banner), so a placeholder that holds one stays up.
        placeholder.setVisibility(onCall || banner != null ? View.VISIBLE : View.GONE);
        if (banner != null) {
            banner.setVisibility(onCall ? View.VISIBLE : View.GONE);
        }
        if (onCall) {
            Line current = lines.getCurrentLine();
            String receiver = "", name = "";
            if (current.getParticipant() != null) {
                receiver = current.getParticipant().getFormattedNumber();
                name = current.getParticipant().getName();
            }
            number.setText(receiver.equalsIgnoreCase("ITP App") ? name : receiver);
            if (current.getState() == Session.State.CONNECTED || current.getState() == Session.State.ANSWERED) {
                duration.setText(current.getCallDuration());
            } else {
                duration.setText(current.getStatus());
            }
        }
        return onCall;
    }

    private static View findBanner(View child) {
        for (View v = child; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getId() == R.id.ongoing_call_container) {
                return v;
            }
        }
        return null;
    }
}
