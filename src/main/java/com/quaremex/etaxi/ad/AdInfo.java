/*
 * Holds one advertisement record as an immutable value: an id, a file name, a type code, a title,
 * a description, a sector, a visibility flag and two timestamps. The constructor fixes all of
 * them, and getters read them back.
 */
package com.quaremex.etaxi.ad;

import java.util.Date;

/**
 * Werbung, welche im Driver - Menu angezeigt wird.
 * 
 */
public class AdInfo {

	private final long adId;
	private final String filename;
	private final Date changed;

	private final int adType;
	private final String title;
	private final String description;
	private final String sector;

	private final boolean visible;
	private final Date fileUploaded;

	/**
	 * Arguments are stored as given with no checks, so nulls pass through. The two Date objects
	 * are kept and returned by reference, so a caller that mutates them alters this record too.
	 */
	public AdInfo(long adId, String filename, Date changed, int adType, String title, String description, String sector,
			boolean visible, Date fileUploaded) {
		super();
		this.adId = adId;
		this.filename = filename;
		this.changed = changed;
		this.adType = adType;
		this.title = title;
		this.description = description;
		this.sector = sector;
		this.visible = visible;
		this.fileUploaded = fileUploaded;
	}

	public long getAdId() {
		return adId;
	}

	public String getFilename() {
		return filename;
	}

	public Date getChanged() {
		return changed;
	}

	public int getAdType() {
		return adType;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getSector() {
		return sector;
	}

	public boolean isVisible() {
		return visible;
	}

	public Date getFileUploaded() {
		return fileUploaded;
	}
}
