// Stand-in for the TaurusX ads SDK (not served here): the network line item that filled an ad.
package com.taurusx.ads.core.api.model;

public interface ILineItem {
    String getName();
}
