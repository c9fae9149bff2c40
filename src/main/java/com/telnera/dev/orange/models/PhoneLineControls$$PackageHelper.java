package com.telnera.dev.orange.models;

import java.util.ArrayList;

/**
 * This short class wraps access to the package level fields of the PhoneLineControls class
 */
public class PhoneLineControls$$PackageHelper {

    /**
     * Returns a raw ArrayList, so elements need a cast to PhoneLineControl.
     */
    public static ArrayList accessPhoneLineControls$FG$controls(PhoneLineControls p){
        return p.controls;
    }

}
