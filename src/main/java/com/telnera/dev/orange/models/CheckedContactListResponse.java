/*
 * Wraps the "ContactList" JSON array as a set of contacts; getCheckedContacts returns null when
 * the key is missing.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class CheckedContactListResponse {

    public Set<Contact> getCheckedContacts() {
        return checkedContacts;
    }

    @SerializedName("ContactList")
    private Set<Contact> checkedContacts;
}
