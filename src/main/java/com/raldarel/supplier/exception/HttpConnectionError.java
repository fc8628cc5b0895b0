package com.raldarel.supplier.exception;

import java.io.IOException;

/**
 * Thrown by RestTemplateResponseErrorHandler for a non-2xx answer. It is an IOException, so the
 * RestTemplate wraps it in a RestClientException that the services turn into OndcClientException.
 */
public class HttpConnectionError extends IOException {

	private static final long serialVersionUID = 4650162553371734372L;

	public HttpConnectionError(final int status, final String statusText, final String body) {
		super(statusText + ": " + body);
	}
}
