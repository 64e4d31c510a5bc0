// Stand-in for the longevitysoft plist library (not served here): parses with dd-plist.
package com.longevitysoft.android.xml.plist;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PListObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PListXMLParser {
    private PListXMLHandler handler;

    public void setHandler(PListXMLHandler handler) {
        this.handler = handler;
    }

    public Object getHandler() {
        return handler;
    }

    public void parse(InputStream in) throws IOException, IllegalStateException {
        if (handler == null) {
            throw new IllegalStateException("No handler set");
        }
        NSObject root;
        try {
            root = PropertyListParser.parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot parse plist", e);
        }
        if (root == null) {
            throw new IllegalStateException("Empty plist");
        }
        handler.plist = new PList(convert(root));
    }

    private static PListObject convert(NSObject object) {
        if (object instanceof NSArray array) {
            List<PListObject> items = new ArrayList<>();
            for (NSObject item : array.getArray()) {
                items.add(convert(item));
            }
            return new Array(items);
        }
        if (object instanceof NSDictionary dict) {
            Map<String, PListObject> entries = new LinkedHashMap<>();
            for (Map.Entry<String, NSObject> entry : dict.entrySet()) {
                entries.put(entry.getKey(), convert(entry.getValue()));
            }
            return new Dict(entries);
        }
        // Numbers, booleans and dates all become String text here; the real library keeps typed
        // elements such as Integer and True.
        String value = String.valueOf(object.toJavaObject());
        return new com.longevitysoft.android.xml.plist.domain.String(value);
    }
}
