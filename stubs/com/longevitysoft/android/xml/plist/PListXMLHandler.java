// Stand-in for the longevitysoft plist library (not served here): holds the last parsed plist.
package com.longevitysoft.android.xml.plist;

public class PListXMLHandler {
    PList plist;

    public PList getPlist() {
        return plist;
    }
}
