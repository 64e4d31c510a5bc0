// Stand-in for the AppLovin MAX SDK (not served here): consent applies in the EU/EEA and the UK.
package com.applovin.sdk;

import android.content.Context;

import java.util.Locale;

public class AppLovinSdkConfiguration {
    // ISO 3166 codes of the EU, the rest of the EEA (IS, LI, NO) and the UK (GB).
    private static final String GDPR_REGIONS = "AT BE BG HR CY CZ DK EE FI FR DE GR HU IE IT LV LT"
            + " LU MT NL PL PT RO SK SI ES SE IS LI NO GB";

    public enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }

    private final ConsentDialogState consentDialogState;

    AppLovinSdkConfiguration(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String country = (locale != null ? locale : Locale.getDefault()).getCountry();
        consentDialogState = country.length() == 2 && GDPR_REGIONS.contains(country)
                ? ConsentDialogState.APPLIES : ConsentDialogState.DOES_NOT_APPLY;
    }

    public ConsentDialogState getConsentDialogState() {
        return consentDialogState;
    }
}
