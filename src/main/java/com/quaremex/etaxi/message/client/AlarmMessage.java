/*
 * Carries a driver's alarm: a position plus a free-text message, both fixed at construction;
 * MESSAGE holds the class's own qualified name as a string.
 */
package com.quaremex.etaxi.message.client;

import com.quaremex.etaxi.message.common.Position;

/**
 * Alarmierung des Standes durch den Fahrer
 */
public class AlarmMessage {

	public static final String MESSAGE = "com.quaremex.etaxi.message.client.AlarmMessage";
	private final Position position;
	private final String msg;

	public AlarmMessage(Position position, String msg) {
		super();
		this.position = position;
		this.msg = msg;
	}

	public Position getPosition() {
		return position;
	}

	public String getMsg() {
		return msg;
	}

}
