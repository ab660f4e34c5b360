/*
 * Carries a driver's daily and total statistics: charged price, wait time, distance driven and
 * charged, started, rejected, unanswered and canceled drives, pause time, plus start and end
 * kilometre readings and a forceEndKm flag. It is filled either by the twenty-one-argument
 * constructor or by the no-argument constructor and setters, and each field has a matching getter
 * and setter. Values are stored exactly as passed, and the class computes nothing from them.
 */
package com.quaremex.etaxi.message.server;

import java.io.Serializable;

public class InventoryResponseMessage implements Serializable{
	
	public final static String MESSAGE=InventoryResponseMessage.class.getName();

	/**
	 * This block holds the per-day figures, and the block from totalChargedPrice on holds running
	 * totals of the same kinds. Wait times are doubles while pause times are longs, so the two
	 * cannot be mixed without a conversion.
	 */
	private double dailyChargedPrice;
	private double dailyWaitTime;
	private double dailyDrivingInKilometers;
	private double dailyChargedInKilometers;
	private long dailyNumberOfStartedDrives;
	private long startKm;
	private long endKm;
    /**
     * Holds a daily count despite the unprefixed name: the constructor fills it from
     * dailyRejectedCount, and fills unansweredCount the same way from dailyUnansweredCount.
     */
    private long rejectedCount;
	private long unansweredCount;
	private long dailyPauseTime;
	
	private long dailyTotalCanceledDrives;
	private double totalChargedPrice;
	private double totalWaitTime;
	private double totalDrivingInKilometers;
	private double totalChargedInKilometers;
	private long totalNumberOfStartedDrives;
    private long totalRejectedCount;
	private long totalUnansweredCount;
	private long totalCanceledDrives;
	private long totalPauseTime;
	
	
	/**
	 * Carried alongside startKm and endKm; the class only stores it and attaches no behaviour to
	 * it.
	 */
	private boolean forceEndKm;
	
	public InventoryResponseMessage() {
		
	}
	/**
	 * Many neighbouring parameters share a type, so the compiler cannot catch swapped arguments,
	 * and this order differs from the field order. For example, the eleventh and twelfth arguments
	 * are the daily rejected and unanswered counts, while the seventeenth and eighteenth are the
	 * total ones: passing 3 as the eleventh makes getRejectedCount() return 3, and
	 * getTotalRejectedCount() returns whatever the seventeenth was.
	 */
	public InventoryResponseMessage(double dailyChargedPrice,
			double dailyWaitTime, double dailyDrivingInMeters,
			double dailyChargedInMeters, long dailyNumberOfStartedDrives,
			double totalChargedPrice, double totalWaitTime,
			double totalDrivingInMeters, double totalChargedInMeters,
			long totalNumberOfStartedDrives, long dailyRejectedCount,
            long dailyUnansweredCount, long dailyTotalCanceledDrives,
			long totalCanceledDrives, long dailyPauseTime, long totalPauseTime, long totalRejectedCount, long totalUnansweredCount,
			long startKm, long endKm, boolean forceEndKm) {
		// Runs the empty no-argument constructor, which adds nothing beyond the Java defaults.
		this();
		this.dailyChargedPrice = dailyChargedPrice;
		this.dailyNumberOfStartedDrives = dailyNumberOfStartedDrives;
		this.dailyWaitTime = dailyWaitTime;
		// Parameters named ...InMeters go unchanged into the ...InKilometers fields; no unit
		// conversion happens here, so the stored number is in whatever unit the caller supplied.
		this.dailyDrivingInKilometers = dailyDrivingInMeters;
		this.dailyChargedInKilometers = dailyChargedInMeters;
		
		this.totalChargedPrice = totalChargedPrice;
		this.totalNumberOfStartedDrives = totalNumberOfStartedDrives;
		this.totalWaitTime = totalWaitTime;
		this.totalDrivingInKilometers = totalDrivingInMeters;
		this.totalChargedInKilometers = totalChargedInMeters;

        this.rejectedCount = dailyRejectedCount;
        this.unansweredCount = dailyUnansweredCount;
		this.totalCanceledDrives = totalCanceledDrives;

		this.dailyTotalCanceledDrives = dailyTotalCanceledDrives;
		this.dailyPauseTime = dailyPauseTime;
		
		this.totalPauseTime = totalPauseTime;
        this.totalRejectedCount = totalRejectedCount;
        this.totalUnansweredCount = totalUnansweredCount;
		
		this.startKm = startKm;
		this.endKm = endKm;
		// Goes through the setter, which here only assigns the field, so the effect matches the
		// direct assignments above.
		this.setForceEndKm(forceEndKm);
	}
	public double getDailyChargedPrice() {
		return dailyChargedPrice;
	}

	public long getDailyNumberOfStartedDrives() {
		return dailyNumberOfStartedDrives;
	}
	public double getDailyWaitTime() {
		return dailyWaitTime;
	}
	public double getDailyDrivingInKilometers() {
		return dailyDrivingInKilometers;
	}
	public double getDailyChargedInKilometers() {
		return dailyChargedInKilometers;
	}
	public double getTotalChargedPrice() {
		return totalChargedPrice;
	}
	public long getTotalNumberOfStartedDrives() {
		return totalNumberOfStartedDrives;
	}
	public double getTotalWaitTime() {
		return totalWaitTime;
	}
	public double getTotalDrivingInKilometers() {
		return totalDrivingInKilometers;
	}
	public double getTotalChargedInKilometers() {
		return totalChargedInKilometers;
	}
	public long getRejectedCount() {
		return rejectedCount;
	}
	public long getUnansweredCount() {
		return unansweredCount;
	}
	public long getTotalCanceledDrives() {
		return totalCanceledDrives;
	}
	public long getDailyTotalCanceledDrives() {
		return dailyTotalCanceledDrives;
	}
	public long getTotalPauseTime() {
		return totalPauseTime;
	}
	public long getDailyPauseTime() {
		return dailyPauseTime;
	}

	/**
	 * Lists only the charged price, started drives, wait time and driven and charged distance,
	 * daily and total; counts, pause times, kilometre readings and forceEndKm are left out of the
	 * text.
	 */
	@Override
	public String toString() {
		return "InventoryResponseMessage [dailyChargedPrice="
				+ dailyChargedPrice + ", dailyNumberOfStartedDrives="
				+ dailyNumberOfStartedDrives + ", dailyWaitTime="
				+ dailyWaitTime + ", dailyDrivingInKilometers="
				+ dailyDrivingInKilometers + ", dailyChargedInKilometers="
				+ dailyChargedInKilometers + ", totalChargedPrice="
				+ totalChargedPrice + ", totalNumberOfStartedDrives="
				+ totalNumberOfStartedDrives + ", totalWaitTime="
				+ totalWaitTime + ", totalDrivingInKilometers="
				+ totalDrivingInKilometers + ", totalChargedInKilometers="
				+ totalChargedInKilometers + "]";
	}
	public long getTotalRejectedCount() {
        return totalRejectedCount;
    }
    public long getTotalUnansweredCount() {
        return totalUnansweredCount;
    }
    /**
     * Whole-number kilometre readings stored as long, unlike the double distance figures.
     */
    public long getStartKm() {
		return startKm;
	}
	public long getEndKm() {
		return endKm;
	}
	public boolean isForceEndKm() {
		return forceEndKm;
	}
	public void setForceEndKm(boolean forceEndKm) {
		this.forceEndKm = forceEndKm;
	}
	public void setDailyChargedPrice(double dailyChargedPrice) {
		this.dailyChargedPrice = dailyChargedPrice;
	}
	public void setDailyNumberOfStartedDrives(long dailyNumberOfStartedDrives) {
		this.dailyNumberOfStartedDrives = dailyNumberOfStartedDrives;
	}
	public void setDailyWaitTime(double dailyWaitTime) {
		this.dailyWaitTime = dailyWaitTime;
	}
	public void setDailyDrivingInKilometers(double dailyDrivingInKilometers) {
		this.dailyDrivingInKilometers = dailyDrivingInKilometers;
	}
	public void setDailyChargedInKilometers(double dailyChargedInKilometers) {
		this.dailyChargedInKilometers = dailyChargedInKilometers;
	}
	public void setDailyTotalCanceledDrives(long dailyTotalCanceledDrives) {
		this.dailyTotalCanceledDrives = dailyTotalCanceledDrives;
	}
	public void setDailyPauseTime(long dailyPauseTime) {
		this.dailyPauseTime = dailyPauseTime;
	}
	public void setTotalChargedPrice(double totalChargedPrice) {
		this.totalChargedPrice = totalChargedPrice;
	}
	public void setTotalNumberOfStartedDrives(long totalNumberOfStartedDrives) {
		this.totalNumberOfStartedDrives = totalNumberOfStartedDrives;
	}
	public void setTotalWaitTime(double totalWaitTime) {
		this.totalWaitTime = totalWaitTime;
	}
	public void setTotalDrivingInKilometers(double totalDrivingInKilometers) {
		this.totalDrivingInKilometers = totalDrivingInKilometers;
	}
	public void setTotalChargedInKilometers(double totalChargedInKilometers) {
		this.totalChargedInKilometers = totalChargedInKilometers;
	}
	public void setTotalCanceledDrives(long totalCanceledDrives) {
		this.totalCanceledDrives = totalCanceledDrives;
	}
	public void setTotalPauseTime(long totalPauseTime) {
		this.totalPauseTime = totalPauseTime;
	}
	public void setRejectedCount(long rejectedCount) {
		this.rejectedCount = rejectedCount;
	}
	public void setUnansweredCount(long unansweredCount) {
		this.unansweredCount = unansweredCount;
	}
	public void setTotalRejectedCount(long totalRejectedCount) {
		this.totalRejectedCount = totalRejectedCount;
	}
	public void setTotalUnansweredCount(long totalUnansweredCount) {
		this.totalUnansweredCount = totalUnansweredCount;
	}
	public void setStartKm(long startKm) {
		this.startKm = startKm;
	}
	public void setEndKm(long endKm) {
		this.endKm = endKm;
	}
}
