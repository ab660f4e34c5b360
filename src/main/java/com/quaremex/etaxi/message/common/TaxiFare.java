/*
 * Stores one tariff's parameters, its validity dates and an activation flag as a serializable
 * bean. Values arrive either through the nineteen-argument constructor or through setters after
 * the empty constructor. toString returns only the name, so any list or log of fares shows just
 * that text.
 */
package com.quaremex.etaxi.message.common;

import java.io.Serializable;
import java.util.Date;

/**
 * The fare structure / tariff
 */
public class TaxiFare implements Serializable
{
    /**
     * Fixed explicitly so that already serialized fares still deserialize after compatible changes
     * to the class, as long as this value is kept.
     */
    private static final long serialVersionUID = 5077841163299479332L;

    private String name;
    private String fareId;
    private boolean activated;

    private int    offset;
    private String cronExpression;
    private double firstRate;
    private double rate;
    private double start;
    private int    meter;
    private double waitRate;
    private double seconds;
    private double minFare;
    private double firstMetersNoWaitCharge;
    private double firstSecondsNoWaitCharge;
    private double metersCoveredByStart;
    private double firstRateMultiplier;
    private int    decimals;
    private Date   validFrom;
    private Date   validTo;

    /**
     * Leaves every number at 0, the flag false and the strings and dates null until setters run.
     */
    public TaxiFare()
    {
	}

    /**
     * The order differs from the field order: fareId comes before name, and most of the other
     * arguments are doubles. Swapping two Strings or two doubles still compiles and silently
     * stores wrong values, so call sites must match this order exactly.
     */
    public TaxiFare(String fareId, String name, double rate, double start, int meter, double waitRate,
                    int seconds, int decimals, Date validFrom, Date validTo, boolean activated,
                    int offset, String cronExpression, double firstRate, double minFare, double firstMetersNoWaitCharge,
                    double firstSecondsNoWaitCharge, double metersCoveredByStart, double firstRateMultiplier) {
        this.fareId = fareId;
        this.name = name;
        this.rate = rate;
        this.start = start;
        this.meter = meter;
        this.waitRate = waitRate;
        // The int argument is widened to the double field, so the constructor accepts only whole
        // seconds.
        this.seconds = seconds;
        this.decimals = decimals;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.activated = activated;
        this.offset = offset;
        this.cronExpression = cronExpression;
        this.firstRate = firstRate;
        this.minFare = minFare;
        this.firstMetersNoWaitCharge = firstMetersNoWaitCharge;
        this.firstSecondsNoWaitCharge = firstSecondsNoWaitCharge;
        this.metersCoveredByStart = metersCoveredByStart;
        this.firstRateMultiplier = firstRateMultiplier;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public double getRate()
	{
		return rate;
	}

	public void setRate(double rate)
	{
		this.rate = rate;
	}

	public double getStart()
	{
		return start;
	}

	public void setStart(double start)
	{
		this.start = start;
	}

	public int getMeter()
	{
		return meter;
	}

	public void setMeter(int meter)
	{
		this.meter = meter;
	}

	public double getWaitRate()
	{
		return waitRate;
	}

	public void setWaitRate(double waitRate)
	{
		this.waitRate = waitRate;
	}

	public double getSeconds()
	{
		return seconds;
	}

	/**
	 * Unlike the constructor, this setter accepts fractional seconds.
	 */
	public void setSeconds(double seconds)
	{
		this.seconds = seconds;
	}

	public int getDecimals()
	{
		return decimals;
	}

	public void setDecimals(int decimals)
	{
		this.decimals = decimals;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this fare's
	 * validity.
	 */
	public Date getValidFrom()
	{
		return validFrom;
	}

	/**
	 * Keeps the caller's Date object rather than a copy; later changes to that object show up
	 * here.
	 */
	public void setValidFrom(Date validFrom)
	{
		this.validFrom = validFrom;
	}

	public Date getValidTo()
	{
		return validTo;
	}

	public void setValidTo(Date validTo)
	{
		this.validTo = validTo;
	}

	public String getFareId()
	{
		return fareId;
	}

	public void setFareId(String fareId)
	{
		this.fareId = fareId;
	}

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    @Override
    public String toString()
	{
		// Returns null when no name has been set.
		return name;
	}

    public double getFirstRate() {
        return firstRate;
    }

    public void setFirstRate(double firstRate) {
        this.firstRate = firstRate;
    }

    public double getMinFare() {
        return minFare;
    }

    public void setMinFare(double minFare) {
        this.minFare = minFare;
    }

    public double getFirstMetersNoWaitCharge() {
        return firstMetersNoWaitCharge;
    }

    public void setFirstMetersNoWaitCharge(double firstMetersNoWaitCharge) {
        this.firstMetersNoWaitCharge = firstMetersNoWaitCharge;
    }

    public double getFirstSecondsNoWaitCharge() {
        return firstSecondsNoWaitCharge;
    }

    public void setFirstSecondsNoWaitCharge(double firstSecondsNoWaitCharge) {
        this.firstSecondsNoWaitCharge = firstSecondsNoWaitCharge;
    }

    public double getMetersCoveredByStart() {
        return metersCoveredByStart;
    }

    public void setMetersCoveredByStart(double metersCoveredByStart) {
        this.metersCoveredByStart = metersCoveredByStart;
    }

    public double getFirstRateMultiplier() {
        return firstRateMultiplier;
    }

    public void setFirstRateMultiplier(double firstRateMultiplier) {
        this.firstRateMultiplier = firstRateMultiplier;
    }
}
