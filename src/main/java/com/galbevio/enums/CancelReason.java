package com.galbevio.enums;

import java.util.HashMap;

public enum CancelReason {
	CUSTOMER_GONE(6000), // Fahrgast nicht mehr anzutreffen / nicht erschienen
	CUSTOMER_UNDESIRED(6001), // Fahrgast nicht erwünscht /Beschwerde (beachte Entzug von Fahrerstatus)
	CAR_DEFECT(6002), // Technischer Defekt

	OTHER_CUSTOMER_TAKEN(6003), // Fahrt zum Kunden nicht notwendig / Andere Aufnahme
	TRAFFIC_JAM(6004), // Verkehrsstau
	POLICE_CONTROL(6005), // Polizeikontrolle
	OTHER(6006), // Andere Ursachen

	NO_ANSWER(6007), // Not answered drive

	MANUAL(6050), // Reason given manually

	DISPATCHER(7000); // Canceled by dispatcher
	
	/**
	 * Filled once in the static block below. Codes must be unique, or a later constant replaces an
	 * earlier one.
	 */
	private static HashMap<Integer, CancelReason> codeValueMap = new HashMap<Integer, CancelReason>();

	static {
		CancelReason[] allVals = CancelReason.values();
		for (CancelReason act : allVals) {
			codeValueMap.put(act.code, act);
		}
	}

	/**
	 * Returns null for a code with no constant, such as 6008 or 7001.
	 */
	public static final CancelReason forCode(int code) {
		return codeValueMap.get(code);
	}

	private CancelReason(int code) {
		this.code = code;
	}

	private int code;

	public int getCode() {
		return code;
	}
}
