/*
 * Pairs a date with a list of ad entries. Both references are final, but the list is stored and
 * returned as given, so its holder can still change it.
 */
package com.quaremex.etaxi.message.server;

import com.quaremex.etaxi.ad.AdInfo;

import java.util.Date;
import java.util.List;

public class AdResponse
{
	public static final String MESSAGE = AdResponse.class.getCanonicalName();

	private final Date        date;
	private final List<AdInfo> ads;

	public AdResponse(Date date, List<AdInfo> ads)
	{

		this.date = date;
		this.ads = ads;
	}

	public Date getDate()
	{
		return date;
	}

	public List<AdInfo> getAds()
	{
		return ads;
	}
}
