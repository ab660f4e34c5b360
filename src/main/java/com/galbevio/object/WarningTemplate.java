package com.galbevio.object;

/**
 * A warning template delivered with the driver's login response. Nothing here reads one, so it
 * has no members.
 */
public class WarningTemplate {

}
