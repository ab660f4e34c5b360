/*
 * Signals a forced close; shutdown is exposed directly as a mutable public field, with no getter.
 */
package com.quaremex.etaxi.message.server;

public class ForceCloseMessage {
	
	public final static String MESSAGE=ForceCloseMessage.class.getName();

    public boolean shutdown;

	public ForceCloseMessage(boolean shutdown) {
		this.shutdown = shutdown;
	}

}
