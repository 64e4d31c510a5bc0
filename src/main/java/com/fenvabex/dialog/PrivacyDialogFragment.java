package com.fenvabex.dialog;

/**
 * The privacy agreement dialog of another version; this version only keeps its callback.
 */
public class PrivacyDialogFragment {

    public interface IPrivacyAgreementCallback {
        /**
         * 1 when the player agrees; any other code exits.
         */
        void onAction(int code);
    }
}
