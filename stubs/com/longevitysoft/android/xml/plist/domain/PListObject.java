// Stand-in for the longevitysoft plist library (not served here): base of all plist values.
package com.longevitysoft.android.xml.plist.domain;

public abstract class PListObject {
}
