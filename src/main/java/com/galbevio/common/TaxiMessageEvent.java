/*
 * Enumeration with a single message event constant, AD_REQUEST.
 */
package com.galbevio.common;

public enum TaxiMessageEvent {
    AD_REQUEST; 
}
