package com.telnera.dev.orange.models;

/**
 * An auto attendant of the account (AA_List), forward type AA.
 */
public class ForwardTypeAutoAttendant extends ForwardTypeBase {
}
