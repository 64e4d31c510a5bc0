package com.lib.libmoduoversea;

/**
 * The same checks as the Max version's Validator: idIsValid and isApkInDebug.
 */
public class Validator extends com.fenvabex.ads.googlemax.Validator {
}
