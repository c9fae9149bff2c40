package com.telnera.dev.orange.fragments;

/**
 * The phone screen that ContactsFragment's phone menu item puts into the Phone tab: the dial pad.
 */
public class PhoneFragment extends DialPadFragment {
}
