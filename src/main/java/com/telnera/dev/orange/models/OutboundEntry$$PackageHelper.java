package com.telnera.dev.orange.models;

/**
 * This short class wraps access to the package level fields of the OutboundEntry class
 */
public class OutboundEntry$$PackageHelper {

    /**
     * Static getters let code outside the package read the package-private fields.
     */
    public static String accessOutboundEntry$FG$number(OutboundEntry e) { return e.number; }
    public static String accessOutboundEntry$FG$description(OutboundEntry e) { return e.description; }

}
