// Stand-in for the longevitysoft plist library (not served here): a plist <dict>.
package com.longevitysoft.android.xml.plist.domain;

import java.util.Map;

public class Dict extends PListObject {
    private final Map<java.lang.String, PListObject> entries;

    public Dict(Map<java.lang.String, PListObject> entries) {
        this.entries = entries;
    }

    /** Returns the string stored under key, or null when it is missing or not a string. */
    public String getConfiguration(java.lang.String key) {
        return entries.get(key) instanceof String value ? value : null;
    }
}
