/*
 * Three message delivery guarantees with numeric codes 0, 1 and 2.
 */
package com.galbevio.enums;

public enum Qos {
	
	AT_MOST_ONCE(0),
	
	AT_LEAST_ONCE(1),
	
	EXACTLY_ONCE(2);
	
	private Qos(int code) {
		this.code = code;
	}
	
	private int code;
	public int getCode() {
		return code;
	}

}
