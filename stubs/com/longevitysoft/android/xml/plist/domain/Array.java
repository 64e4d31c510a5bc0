// Stand-in for the longevitysoft plist library (not served here): a plist <array>.
package com.longevitysoft.android.xml.plist.domain;

import java.util.Iterator;
import java.util.List;

public class Array extends PListObject implements Iterable<PListObject> {
    private final List<PListObject> items;

    public Array(List<PListObject> items) {
        this.items = items;
    }

    @Override
    public Iterator<PListObject> iterator() {
        return items.iterator();
    }

    public int size() {
        return items.size();
    }

    public PListObject get(int index) {
        return items.get(index);
    }
}
