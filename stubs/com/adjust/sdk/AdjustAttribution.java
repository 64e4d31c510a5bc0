// Stand-in for the Adjust SDK (not served here): the attribution of this install.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String adid;
}
