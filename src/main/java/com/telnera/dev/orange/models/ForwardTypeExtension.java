package com.telnera.dev.orange.models;

/**
 * An extension of the account (Ext_List), forward type EXT.
 */
public class ForwardTypeExtension extends ForwardTypeBase {
}
