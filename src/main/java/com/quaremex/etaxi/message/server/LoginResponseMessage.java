/*
 * Describes the outcome of a login: login and credential-problem flags, the ids and date involved,
 * an update URL, enabled features, device configuration, payment types, templates, app commands
 * and a token. The fifteen-argument constructor sets everything except baseDriverFullName, which
 * only its setter fills. Extra string pairs in more are copied into a map owned by the instance,
 * while every list is kept by reference.
 */
package com.quaremex.etaxi.message.server;

import com.galbevio.common.PaymentType;
import com.galbevio.enums.AppClientFeature;
import com.galbevio.object.AppCommand;
import com.galbevio.object.PredefinedChat;
import com.galbevio.object.WarningTemplate;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Unlike DriveAssignedMessage and DriveRequestMessage, this class does not implement Serializable.
 */
public class LoginResponseMessage {
	
	public final static String MESSAGE=LoginResponseMessage.class.getName();
	
	private String inventoryId;
	private Date loginDate;
	private String updateUrl;
	private String companyId;
	private boolean loggedIn;
	private String userId;
	private List<AppClientFeature> features;
	/**
	 * Starts as an empty map, so an instance from either constructor never has a null more unless
	 * setMore later passes null.
	 */
	private HashMap<String, String> more=new HashMap<String, String>();
	private DeviceConfiguration deviceConfiguration;
	private boolean credentialProblem;
	private List<PaymentType> paymentTypes;
	private List<WarningTemplate> warningTemplates;
	private List<PredefinedChat> chatTemplates;
	private List<AppCommand> appCommands;
    private String baseDriverFullName;
	private String token;
	
	public LoginResponseMessage() {
		
	}
	public LoginResponseMessage(String inventoryId, Date loginDate, String updateUrl,
			String companyId, boolean loggedIn, String userId, List<AppClientFeature> features,HashMap<String, String> more, 
			DeviceConfiguration deviceConfiguration, boolean credentialProblem,
			List<PaymentType> paymentTypes, List<WarningTemplate> warningTemplates,
			List<PredefinedChat> chatTemplates, List<AppCommand> appCommands, String token) {
		// By the time this() returns, the field initializer has already made more a fresh empty
		// map, which the putAll below relies on.
		this();
		this.inventoryId=inventoryId;
		this.loginDate = loginDate;
		this.updateUrl = updateUrl;
		this.companyId = companyId;
		this.loggedIn=loggedIn;
		this.userId=userId;
		this.credentialProblem = credentialProblem;
		this.features=features;
		this.deviceConfiguration = deviceConfiguration;
		this.paymentTypes = paymentTypes;
		this.warningTemplates = warningTemplates;
		this.chatTemplates = chatTemplates;
		this.appCommands = appCommands;
		this.token = token;
		// Copies the caller's entries rather than keeping the caller's map: with more holding a=1,
		// a later put of b=2 into that caller's map leaves this message with only a=1. A null
		// argument is skipped, which leaves the map empty.
		if(more!=null) this.more.putAll(more);
		
	}
	public Date getLoginDate() {
		return loginDate;
	}
	
	
	public String getInventoryId() {
		return inventoryId;
	}
	public String getUpdateUrl() {
		return updateUrl;
	}
	public String getCompanyId() {
		return companyId;
	}
	public boolean isLoggedIn() {
		return loggedIn;
	}
	
	/**
	 * Shows only inventoryId, loginDate, companyId and updateUrl; the token, userId and lists
	 * never appear in the text.
	 */
	@Override
	public String toString() {
		return "LoginResponseMessage [inventoryId=" + inventoryId
				+ ", loginDate=" + loginDate + ", companyId=" + companyId
				+ ", updateUrl=" + updateUrl + "]";
	}
	public List<AppClientFeature> getFeatures() {
		return features;
	}
	/**
	 * Returns the instance's own map, so changes made through it alter this message.
	 */
	public HashMap<String, String> getMore() {
		return more;
	}
	public DeviceConfiguration getDeviceConfiguration() {
		return deviceConfiguration;
	}
	public void setInventoryId(String inventoryId) {
		this.inventoryId = inventoryId;
	}
	public void setLoginDate(Date loginDate) {
		this.loginDate = loginDate;
	}
	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setFeatures(List<AppClientFeature> features) {
		this.features = features;
	}
	/**
	 * Replaces the map by reference, unlike the constructor's copy, so a later change to the
	 * passed map shows here, and null is accepted.
	 */
	public void setMore(HashMap<String, String> more) {
		this.more = more;
	}
	public void setDeviceConfiguration(DeviceConfiguration deviceConfiguration) {
		this.deviceConfiguration = deviceConfiguration;
	}
	public boolean isCredentialProblem() {
		return credentialProblem;
	}
	public void setCredentialProblem(boolean credentialProblem) {
		this.credentialProblem = credentialProblem;
	}
	public List<PaymentType> getPaymentTypes() {
		return paymentTypes;
	}
	public void setPaymentTypes(List<PaymentType> paymentTypes) {
		this.paymentTypes = paymentTypes;
	}
	public List<WarningTemplate> getWarningTemplates() {
		return warningTemplates;
	}
	public void setWarningTemplates(List<WarningTemplate> warningTemplates) {
		this.warningTemplates = warningTemplates;
	}
	public List<PredefinedChat> getChatTemplates() {
		return chatTemplates;
	}
	public void setChatTemplates(List<PredefinedChat> chatTemplates) {
		this.chatTemplates = chatTemplates;
	}
	public List<AppCommand> getAppCommands() {
		return appCommands;
	}
	public void setAppCommands(List<AppCommand> appCommands) {
		this.appCommands = appCommands;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getBaseDriverFullName() {
		return baseDriverFullName;
	}
	public void setBaseDriverFullName(String baseDriverFullName) {
		this.baseDriverFullName = baseDriverFullName;
	}
}
