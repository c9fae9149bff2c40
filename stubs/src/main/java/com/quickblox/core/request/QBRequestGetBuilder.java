package com.quickblox.core.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for QuickBlox's query builder (SDK not served): a result limit and "field in values"
 * filters, read by the chat replacement when it asks the service.
 */
public class QBRequestGetBuilder {
    private int limit = 100;
    private final Map<String, String> in = new HashMap<>();

    public QBRequestGetBuilder setPagesLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public QBRequestGetBuilder in(String field, Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object v : values) sb.append(sb.length() == 0 ? "" : ",").append(v);
        in.put(field, sb.toString());
        return this;
    }

    /** The comma-joined values of an "in" filter on field, or null. */
    public String getIn(String field) {
        return in.get(field);
    }
}
