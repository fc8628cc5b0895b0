package com.raldarel.supplier.exception;

/**
 * Unchecked, so callers need not declare it. RestClient and OpensearchRestClient throw it when a
 * URL cannot be parsed.
 */
public class ApplicationRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -352261790517180089L;

	public ApplicationRuntimeException(final String message) {
		super(message);
	}
}
