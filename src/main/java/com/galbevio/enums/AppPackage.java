package com.galbevio.enums;

/**
 * The three app packages whose features AppPackageFeatures lists.
 */
public enum AppPackage {
    START,
    TAXI,
    PREMIUM
}
