package com.telnera.dev.orange.models;

/**
 * The "None" entry heading every number list: no number, so no forwarding.
 */
public class ForwardTypeNone extends ForwardTypeBase {
    public ForwardTypeNone() {
        number = "";
    }

    @Override
    public String getDisplayName() {
        return "None";
    }

    @Override
    public String getSelectedDisplayName() {
        return "";
    }
}
