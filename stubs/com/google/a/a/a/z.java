// Replacement for the analytics service's hit builder: it builds the map of an event.
package com.google.a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public final class z {
    private final Map<String, String> hit = new LinkedHashMap<String, String>();

    /**
     * An event with its category, action, label and value.
     */
    public static z a(String category, String action, String label, Long value) {
        z builder = new z();
        builder.hit.put("category", category);
        builder.hit.put("action", action);
        builder.hit.put("label", label);
        builder.hit.put("value", value == null ? null : value.toString());
        return builder;
    }

    public Map<String, String> a() {
        return hit;
    }
}
