/*
 * Mutable description of a payment option: a name plus three boolean flags, stored exactly as
 * given. The no-argument constructor leaves the name null and every flag false for setters to fill
 * in afterwards. The four-argument constructor sets everything at once, and no combination of
 * values is rejected.
 */
package com.galbevio.common;

public class PaymentType {
	private String name;
	private boolean defaultProperty;
	private boolean enterCustomer;
	private boolean priceInput;

	public PaymentType() {
	}

	
	public PaymentType(String name, boolean defaultProperty,
			boolean enterCustomer, boolean priceInput) {
		this.name = name;
		this.defaultProperty = defaultProperty;
		this.enterCustomer = enterCustomer;
		this.priceInput = priceInput;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isDefaultProperty() {
		return defaultProperty;
	}
	public void setDefaultProperty(boolean defaultProperty) {
		this.defaultProperty = defaultProperty;
	}
	public boolean isEnterCustomer() {
		return enterCustomer;
	}
	public void setEnterCustomer(boolean enterCustomer) {
		this.enterCustomer = enterCustomer;
	}
	public boolean isPriceInput() {
		return priceInput;
	}
	public void setPriceInput(boolean priceInput) {
		this.priceInput = priceInput;
	}

}
