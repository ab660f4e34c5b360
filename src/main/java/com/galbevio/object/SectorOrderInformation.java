package com.galbevio.object;

import java.io.Serializable;

/**
 * A station or zone listed in LocationResponse. Nothing here reads one, so it has no members; it
 * is Serializable because LocationResponse is.
 */
public class SectorOrderInformation implements Serializable {

}
