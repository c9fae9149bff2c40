/*
 * Gson model holding the menuLines array; getMenuLines returns the field itself, which stays null
 * until Gson fills it.
 */
package com.telnera.dev.orange.manage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ManageMenu {
    @SerializedName("menuLines")
    private ArrayList<ManageMenuLine> menuLines;

    public ArrayList<ManageMenuLine> getMenuLines() {
        return menuLines;
    }
}
