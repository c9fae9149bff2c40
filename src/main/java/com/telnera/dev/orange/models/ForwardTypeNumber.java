package com.telnera.dev.orange.models;

/**
 * An account phone line (phoneLines), forward type NUMBER.
 */
public class ForwardTypeNumber extends ForwardTypeBase {
}
