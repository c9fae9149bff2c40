/*
 * Shows the contact-permission dialog without a title on the given activity, registered under a
 * fixed tag in its support fragment manager.
 */
package com.telnera.dev.orange.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.telnera.dev.orange.fragments.ContactPermissionFragment;

public class FragmentUtils {

    public static void showContactPermissionFragment(FragmentActivity activity){
        DialogFragment cpf = new ContactPermissionFragment();
        cpf.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        cpf.show(activity.getSupportFragmentManager(), "AccountListSwitchDialogFragment");
    }
}
