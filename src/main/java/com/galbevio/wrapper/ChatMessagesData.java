/*
 * Holds one chat message as a serializable value object. The constructor fills the common, inbox,
 * outbox, read and date fields, and getters and setters expose each of them. The constructor does
 * not take id, toDispatch or dispatcherName, so these keep their defaults (0, false and null)
 * until their setters are called. The class stores values and has no other behaviour.
 */
package com.galbevio.wrapper;

import com.galbevio.enums.RequestActionType;

import java.io.Serializable;
import java.util.Date;

public class ChatMessagesData implements Serializable {

	/**
	 * Fixed serialization version; if it changes, deserializing previously serialized instances
	 * fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Common parameters
	 */
	private String companyId;
	private String driverId;	
	private String chatDialogId;
	private String message;
	private RequestActionType requestActionType;
	
	/**
	 * Inbox parameters
	 */
	private String driverName;
	private String deviceId;
	private String driveRequestId;
	
	/**
	 * Outbox Parameters
	 */
	private String customerName;
	private String customerNumber;
	
	/**
	 * Persisting parameter
	 */
	private boolean read = false;
	private Date date;
	private long id;
	private boolean toDispatch;
	private String dispatcherName;

	/**
	 * The parameter order differs from the field order: driverName comes fourth, between
	 * chatDialogId and message, so positional arguments must follow this signature and not the
	 * field listing. The Date argument is stored by reference, so later changes to that Date
	 * object are visible here.
	 */
	public ChatMessagesData(String companyId, String driverId, String chatDialogId, String driverName,
			String message, String deviceId, String driveRequestId, String customerName, String customerNumber,
			RequestActionType requestActionType, boolean read, Date date) {
		this.companyId = companyId;
		this.driverId = driverId;
		this.chatDialogId = chatDialogId;
		this.driverName = driverName;
		this.message = message;
		this.deviceId = deviceId;
		this.driveRequestId = driveRequestId;
		this.customerName = customerName;
		this.customerNumber = customerNumber;
		this.requestActionType = requestActionType;
		// This assignment replaces the field's false initializer, so the constructor argument
		// alone sets the starting read state.
		this.read = read;
		this.date = date;
	}


	public String getDriverName() {
		return driverName;
	}

	public String getMessage() {
		return message;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDriveRequestId() {
		return driveRequestId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public RequestActionType getRequestActionType() {
		return requestActionType;
	}

	public void setRequestActionType(RequestActionType requestActionType) {
		this.requestActionType = requestActionType;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getDriverId() {
		return driverId;
	}

	public String getChatDialogId() {
		return chatDialogId;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}


	public Date getDate() {
		return date;
	}


	public void setDate(Date date) {
		this.date = date;
	}


	public boolean isToDispatch() {
		return toDispatch;
	}


	public void setToDispatch(boolean toDispatch) {
		this.toDispatch = toDispatch;
	}


	public String getDispatcherName() {
		return dispatcherName;
	}


	public void setDispatcherName(String dispatcherName) {
		this.dispatcherName = dispatcherName;
	}


	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}


	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}


	public void setChatDialogId(String chatDialogId) {
		this.chatDialogId = chatDialogId;
	}


	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}


	public void setDriveRequestId(String driveRequestId) {
		this.driveRequestId = driveRequestId;
	}


	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}


	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}


	public long getId() {
		return id;
	}


	public void setId(long id) {
		this.id = id;
	}

}
