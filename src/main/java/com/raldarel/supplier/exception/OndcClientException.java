/*
 * Checked exception wrapping a lower-level cause through initCause; without a message, the default
 * text names the ondc micro-service.
 */
package com.raldarel.supplier.exception;

public class OndcClientException extends Exception {
    private static final long serialVersionUID = 2300120523989172179L;
    
    public OndcClientException(final String message, final Throwable cause) {
		super(message);
		this.initCause(cause);
	}

	public OndcClientException(final Throwable cause) {
		this("Exception when connecting to ondc micro-service", cause);
	}
}
