/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.raldarel.supplier.exception;

public class BadRequestException extends RuntimeException {


	private static final long serialVersionUID = -7881916960601937952L;

	public BadRequestException(final String message) {
		super(message);
	}
}
