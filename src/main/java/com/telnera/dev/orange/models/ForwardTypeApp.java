package com.telnera.dev.orange.models;

/**
 * A user's app number (APP_List, e.g. "5551234567APP"), forward type APP.
 */
public class ForwardTypeApp extends ForwardTypeBase {
}
