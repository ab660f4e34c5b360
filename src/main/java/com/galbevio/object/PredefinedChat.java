package com.galbevio.object;

/**
 * A predefined chat text delivered with the driver's login response. Nothing here reads one, so
 * it has no members.
 */
public class PredefinedChat {

}
