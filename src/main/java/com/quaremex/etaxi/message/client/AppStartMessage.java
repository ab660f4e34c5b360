/*
 * Carries the client's start-up data: a version string, a creation time, an optional inactivity
 * duration, a map of extra key-value pairs and a notStart flag, plus a revision field that is set
 * separately.
 */
package com.quaremex.etaxi.message.client;

import java.util.Date;
import java.util.Map;

/**
 * Handshake zwischen Client und Server beim Start der mobilen Anwendung.
 */
public class AppStartMessage {

	public static final String MESSAGE = "com.quaremex.etaxi.message.client.AppStartMessage";

	private final String version;

	/**
	 * Zeitstempel der Erstellung der Nachricht.
	 */
	private final Date created;

	/**
	 * Vergangene Zeit seit der letzten Aktivität.
	 */
	private Long inactiveTime;

	private final Map<String, String> more;

	private boolean notStart;

	public AppStartMessage(String version, Map<String, String> more, Long inactiveTime, Date created, boolean notStart) {
		this.version = version;
		this.created = created;
		this.inactiveTime = inactiveTime;
		this.more = more;
		this.notStart = notStart;
	}

	public final String getVersion() {
		return version;
	}

	public Map<String, String> getMore() {
		return more;
	}

	public Date getCreated() {
		return created;
	}

	/**
	 * Returns inactiveTime despite its name; the value is a Long and stays null when the caller
	 * passed null.
	 */
	public Long getTime() {
		return inactiveTime;
	}

	public boolean isNotStart() {
		return notStart;
	}

	public void setNotStart(boolean notStart) {
		this.notStart = notStart;
	}

	@Override
	public String toString() {
		return "AppStartMessage [version=" + version + ", created=" + created + ", inactiveTime=" + inactiveTime + ", more=" + more
				+ ", notStart=" + notStart + "]";
	}

	/**
	 * Public and not set by the constructor, so it stays null until setApkSvnRevision is called;
	 * toString leaves it out.
	 */
	public String apkSvnRevision;

	public String getApkSvnRevision() {
		return apkSvnRevision;
	}

	public void setApkSvnRevision(String apkRevision) {
		this.apkSvnRevision = apkRevision;
	}

}
