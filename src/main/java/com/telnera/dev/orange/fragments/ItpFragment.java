package com.telnera.dev.orange.fragments;

import android.app.ActionBar;

import androidx.fragment.app.Fragment;

import com.telnera.dev.orange.activity.ItpActivity;

/**
 * ItpFragment is an abstract superclass for itp fragments.
 *
 */
public abstract class ItpFragment extends Fragment
{
   /**
    * Retrieves the parent Activity as an ItpActivity.
    *
    * @return the parent ItpActivity, or null if no Activity
    * is currently associated with the fragment.
    */
   public ItpActivity getItpActivity()
   {
      // Only null is handled; the cast throws ClassCastException if the host is not an
      // ItpActivity.
      if (getActivity() == null)
         return null;
      else
         return (ItpActivity)getActivity();
   }

   /**
    * Retrieves the ActionBar of the parent Activity.
    *
    * @return the ActionBar of the parent Activity, or null if
    * no Activity is currently associated with the fragment or
    * the Activity has no ActionBar.
    */
   public ActionBar getActionBar()
   {
      // A null from either step is passed on, so callers must check before use.
      ItpActivity activity = getItpActivity();
      if (activity == null)
         return null;
      else
         return activity.getActionBar();
   }
}
