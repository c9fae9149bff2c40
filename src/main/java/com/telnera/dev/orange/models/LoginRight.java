package com.telnera.dev.orange.models;

/**
 * Element of the getLoginRights reply. Nothing reads its fields.
 */
public class LoginRight {
}
