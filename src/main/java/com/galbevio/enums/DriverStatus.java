/*
 * Driver availability states, each with an integer code. At class load a static block fills two
 * maps, one keyed by code and one by constant name, which get and eval use for lookups. Instance
 * methods give a message key, a style class and availability checks.
 */
package com.galbevio.enums;

import java.util.HashMap;

public enum DriverStatus {
	FREE(0),	
	APPROACHING_CUSTOMER(1),
	DRIVING_CUSTOMER(2),
	PAUSE(3), 
	DRIVE_TO_BASE(4),
	INACTIVE(5), 
	UNKNOWN(6);
	
	private static HashMap<Integer, DriverStatus> codeValueMap = new HashMap<Integer, DriverStatus>();
	private static HashMap<String, DriverStatus> nameValueMap = new HashMap<String, DriverStatus>();

	static {
		DriverStatus[] allVals = DriverStatus.values();
		for (DriverStatus act : allVals) {
			codeValueMap.put(act.code, act);
			nameValueMap.put(act.name(), act);
		}
	}

	/**
	 * Returns null for a code that no constant has, such as 7.
	 */
	public static DriverStatus get(int code) {
		return codeValueMap.get(code);
	}

	/**
	 * Unlike get, this throws NullPointerException when the code is unknown or null.
	 */
	public static String getStatusLabel(Integer code) {
		return DriverStatus.get(code).toString();
	}

	public static DriverStatus eval(String name) {
		return nameValueMap.get(name);
	}

	private DriverStatus(int code) {
		this.code = code;
	}

	private int code;

	public String getMessagesKey() {
		return "DriverStatus" + "_" + name();
	}
	

	public int getCode() {
		return code;
	}

	/**
	 * The lookup map keeps the code read at class load, so changing it here does not make get find
	 * the constant under its new code.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public String labelClass() {
		switch (this) {
		case FREE:
			return "success";
		case APPROACHING_CUSTOMER:
			return "blue";
		case DRIVING_CUSTOMER:
			return "danger";
		case PAUSE:
			return "warning";
		case DRIVE_TO_BASE:
			return "info";
		case UNKNOWN:
			return "unknown";
		default:
			return "default";
		}
	}

	public boolean isAvailable() {
		return FREE.equals(this) || DRIVE_TO_BASE.equals(this);
	}

	public boolean isDrivingCustomer() {
		return APPROACHING_CUSTOMER.equals(this)
				|| DRIVING_CUSTOMER.equals(this);
	}

	public boolean isUnavailable() {
		return !isAvailable();
	}

	public boolean isPause() {
		return PAUSE.equals(this);
	}
}
