/*
 * Holds the network, ad unit ID and eCPM of one ad, with values fixed once built. Callers get a
 * builder from newBuilder, fill it with chained setters, and build copies its fields into the
 * item. Getters read only from the item's private copy.
 */
package com.fenvabex.ads.taurusx.common;

/**
 * 次级 ad line item
 */
public class SecondaryLineItem {

    /**
     * A copy of the builder, so a setter called on the same builder after build() changes no item
     * it built.
     */
    private Builder mBuilder;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies the three fields into a new Builder; unset fields stay null, or 0.0 for eCPM.
     */
    private SecondaryLineItem(Builder builder) {
        this.mBuilder = new Builder().setNetwork(builder.mNetwork).setAdUnitId(builder.mAdUnitId).seteCPM(builder.meCPM);
    }

    public Network getNetwork() {
        return mBuilder.mNetwork;
    }

    public String getAdUnitId() {
        return mBuilder.mAdUnitId;
    }

    public double geteCPM() {
        return mBuilder.meCPM;
    }

    @Override
    public String toString() {
        return "SecondaryLineItem{" +
                "mNetwork=" + getNetwork() +
                ", mAdUnitId=" + getAdUnitId() +
                ", meCPM=" + geteCPM() +
                '}';
    }

    public static class Builder {

        private Network mNetwork;
        private String mAdUnitId;
        private double meCPM;

        /**
         * Private, so newBuilder is the only way to obtain a builder.
         */
        private Builder() {
        }

        public Builder setNetwork(Network network) {
            this.mNetwork = network;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.mAdUnitId = adUnitId;
            return this;
        }

        public Builder seteCPM(double eCPM) {
            this.meCPM = eCPM;
            return this;
        }

        /**
         * Can be called repeatedly; each call yields a separate item holding the builder's values
         * at that moment.
         */
        public SecondaryLineItem build() {
            return new SecondaryLineItem(this);
        }
    }

}
