package com.fenvabex.ads;

/**
 * Cool-down calculator handed to the ads through setCDCalculator; no ad in this version reads it.
 */
public class CDCalculator {
}
