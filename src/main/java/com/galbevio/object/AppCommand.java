/*
 * Mutable pairing of a text message with an AppFunction, both taken by the only constructor and
 * replaceable through setters; neither value is checked for null.
 */
package com.galbevio.object;

import com.galbevio.enums.AppFunction;

public class AppCommand {
	
	private String message;
	private AppFunction appFunction;
	
	public AppCommand(String message, AppFunction appFunction){
		this.message = message;
		this.appFunction = appFunction;
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public AppFunction getAppFunction() {
		return appFunction;
	}

	public void setAppFunction(AppFunction appFunction) {
		this.appFunction = appFunction;
	}

}
