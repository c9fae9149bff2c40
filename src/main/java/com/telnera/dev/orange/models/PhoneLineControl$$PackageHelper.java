/*
 * Static accessors that return the package-level fields of a PhoneLineControl unchanged, so code
 * outside the models package can read them directly.
 */
package com.telnera.dev.orange.models;

/**
 * This short class wraps access to the package level fields of the PhoneLineControl class
 */
public class PhoneLineControl$$PackageHelper {

    public static String accessPhoneLineControl$FG$cmd(PhoneLineControl p){
        return p.cmd;
    }
    /**
     * Returns the raw allowEdit number; PhoneLineControl.isAllowEdit ignores this field and
     * decides by feature name instead.
     */
    public static int accessPhoneLineControl$FG$allowEdit(PhoneLineControl p){
        return p.allowEdit;
    }
    public static int accessPhoneLineControl$FG$value(PhoneLineControl p){
        return p.value;
    }
    public static int accessPhoneLineControl$FG$showSwitch(PhoneLineControl p){
        return p.showSwitch;
    }
    public static int accessPhoneLineControl$FG$showEdit(PhoneLineControl p){
        return p.showEdit;
    }
    public static String accessPhoneLineControl$FG$feature(PhoneLineControl p){
        return p.feature;
    }


}
