package com.quickblox.core.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for QuickBlox's update builder (SDK not served): values to add to (push) or remove
 * from (pullAll) an array field, read by the chat replacement when it updates a dialog.
 */
public class QBRequestUpdateBuilder {
    private final Map<String, List<Object>> push = new HashMap<>();
    private final Map<String, List<Object>> pullAll = new HashMap<>();

    public QBRequestUpdateBuilder push(String field, Object... values) {
        add(push, field, values);
        return this;
    }

    public QBRequestUpdateBuilder pullAll(String field, Object... values) {
        add(pullAll, field, values);
        return this;
    }

    private static void add(Map<String, List<Object>> map, String field, Object[] values) {
        if (!map.containsKey(field)) map.put(field, new ArrayList<>());
        map.get(field).addAll(Arrays.asList(values));
    }

    public Map<String, List<Object>> getPush() {
        return push;
    }

    public Map<String, List<Object>> getPullAll() {
        return pullAll;
    }
}
