package com.telnera.dev.orange.models;

import java.util.ArrayList;

/**
 * This short class wraps access to the package level fields of the OutboundList class
 */
public class OutboundList$$PackageHelper {

    public static String accessOutboundList$FG$OutRestrListType(OutboundList l) { return l.OutRestrListType; }
    /**
     * Returns a raw ArrayList, so callers must cast its elements to OutboundEntry.
     */
    public static  ArrayList accessOutboundList$FG$OutRestrList(OutboundList l) { return l.OutRestrList;}

}
