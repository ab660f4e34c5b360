/*
 * Serializable bean whose public fields hold scratch promo flags and an amount; Jackson ignores
 * unknown JSON properties when binding it.
 */
package com.galbevio.wrapper;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PromoAction implements Serializable {

	public boolean scratchEnabled;
	public boolean scratchUsed;
	public double scratchAmount;

}
