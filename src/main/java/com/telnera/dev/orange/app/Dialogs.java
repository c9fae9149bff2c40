/*
 * Holds two DialogFragments that show error alerts. ServerErrorDialog carries its message in the
 * fragment arguments that newInstance builds. AccountErrorDialog carries an operation type in its
 * arguments, and it reads and then clears the Account's login message when the dialog is built. On
 * OK, AccountErrorDialog may open the login screen and finish the hosting activity.
 */
package com.telnera.dev.orange.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.activity.LoginActivity;
import com.telnera.dev.orange.app.injection.Account;

import javax.inject.Inject;

public class Dialogs {
    public static class ServerErrorDialog extends DialogFragment {
        public static ServerErrorDialog newInstance( String message ) {
            ServerErrorDialog myFragment = new ServerErrorDialog();

            // Values go in the arguments bundle rather than a field so they survive the framework
            // recreating the fragment.
            Bundle args = new Bundle();
            args.putString( "message", message );
            myFragment.setArguments( args );

            return myFragment;
        }

        @Override public Dialog onCreateDialog( Bundle savedInstanceState ) {
            // This default is kept only when reading the arguments throws, for example when the
            // fragment was created without arguments and getArguments() returns null.
            String message = "There was an error saving your changes. Please try again later.";
            try {
                message = getArguments().getString( "message" );
            }
            catch( Exception e ) {
            }
            return new AlertDialog.Builder( getActivity() )
                                  .setTitle( "Error" )
                                  .setMessage( message )
                                  .setPositiveButton( R.string.global_dialog_pos,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick( DialogInterface dialog, int which ) {
                                            dialog.dismiss();
                                        }
                                    }
                                  )
                                  .create();
        }
    }

    public static class AccountErrorDialog extends DialogFragment {
        /**
         * These are the codes stored under "opType". On OK, any of the first three opens
         * LoginActivity, while NA_OP_TYPE only dismisses the dialog.
         */
        public static final int REGISTRATION_OP_TYPE = 0;
        public static final int LOGIN_OP_TYPE = 1;
        public static final int AUTHORIZE_OP_TYPE = 2;
        public static final int NA_OP_TYPE = 3;

        @Inject Account account;

        public static AccountErrorDialog newInstance( int opType ) {
            AccountErrorDialog myFragment = new AccountErrorDialog();

            Bundle args = new Bundle();
            args.putInt( "opType", opType );
            myFragment.setArguments( args );

            return myFragment;
        }

        @Override public Dialog onCreateDialog( Bundle savedInstanceState ) {
            final int opType = getArguments().getInt( "opType" );
            ((ItpApp) getActivity().getApplication()).getAppComponent().inject(this);
            String message = account.getLoginMessage();
            // The message is consumed, so a later dialog falls back to the generic text unless a
            // new message is set first. Null and whitespace-only strings also fall back.
            account.clearLoginMessage();
            if( message == null || message.trim().length() == 0 )
                message = "There was an error. Please try again.";

            return new AlertDialog.Builder( getActivity() )
                    .setTitle( "Error" )
                    .setMessage( message )
                    .setPositiveButton( R.string.global_dialog_pos,
                            new DialogInterface.OnClickListener() {
                                public void onClick( DialogInterface dialog, int which ) {
                                    // NA_OP_TYPE just closes the dialog. Every other code goes
                                    // through startActivity, which finishes the host activity
                                    // before dismiss runs.
                                    if( opType != NA_OP_TYPE )
                                        startActivity( opType );
                                    dialog.dismiss();
                                }
                            }
                    )
                    .create();
        }

        private void startActivity(int opType){
            if (opType == REGISTRATION_OP_TYPE) {
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            } else if (opType == LOGIN_OP_TYPE) {
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            } else if (opType == AUTHORIZE_OP_TYPE) {
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            }

            // This runs for every code that reaches startActivity, including unknown ones that
            // start nothing, so the host activity closes either way.
            getActivity().finish();
        }
    }
}
