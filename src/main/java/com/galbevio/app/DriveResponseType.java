/*
 * Names two kinds of drive response: an explicit rejection or no answer.
 */
package com.galbevio.app;

public enum DriveResponseType {
	REJECT,
	NO_ANSWER
}
