/*
 * Turns exceptions thrown while a request is handled into JSON error bodies. Each handler logs the
 * full stack trace, then builds a RestErrorResponse whose status code matches the HTTP status it
 * returns. Spring picks the handler whose declared exception type is the closest match. Known
 * domain and security exceptions therefore keep their own message and status, and anything else
 * falls through to a 500 with a fixed text.
 */
package com.raldarel.supplier.config;

import com.raldarel.supplier.exception.BadRequestException;
import com.raldarel.supplier.exception.RecordAlreadyExistsException;
import com.raldarel.supplier.exception.RecordNotFoundException;
import com.raldarel.supplier.payload.response.RestErrorResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@ControllerAdvice
public class GlobalExceptionHandler extends ResponseEntityExceptionHandler {
	private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

	/**
	 * The fixed text sent for unexpected failures, so internal exception messages do not reach the
	 * caller.
	 */
	private static final String GENERIC_ERROR_DESC = "An exception occurred while processing the request";

	private static final String GENERICERROREXCEPTIONMESSAGE = "An exception occurred while processing the request, stackTrace";

	/**
	 * Catch-all for any exception without a closer handler here or in the inherited base class. It
	 * always answers 500 with the generic description, and the real cause appears only in the log.
	 */
	@ExceptionHandler
	public ResponseEntity<RestErrorResponse> handle(Exception exception) {
		log.error(GENERICERROREXCEPTIONMESSAGE, exception);
		RestErrorResponse restErrorResponse = new RestErrorResponse(HttpStatus.INTERNAL_SERVER_ERROR.value(),
				GENERIC_ERROR_DESC);
		return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON)
				.body(restErrorResponse);
	}

	/**
	 * A BadRequestException's own message is passed to the client with status 400. The same
	 * pattern gives 404 for a missing record and 409 for a duplicate one.
	 */
	@ExceptionHandler
	public ResponseEntity<RestErrorResponse> handle(BadRequestException exception) {
		log.error(GENERICERROREXCEPTIONMESSAGE, exception);
		RestErrorResponse restErrorResponse = new RestErrorResponse(HttpStatus.BAD_REQUEST.value(),
				exception.getMessage());
		return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON)
				.body(restErrorResponse);
	}

	@ExceptionHandler
	public ResponseEntity<RestErrorResponse> handle(RecordNotFoundException exception) {
		log.error(GENERICERROREXCEPTIONMESSAGE, exception);
		RestErrorResponse restErrorResponse = new RestErrorResponse(HttpStatus.NOT_FOUND.value(),
				exception.getMessage());
		return ResponseEntity.status(HttpStatus.NOT_FOUND).contentType(MediaType.APPLICATION_JSON)
				.body(restErrorResponse);
	}

	@ExceptionHandler
	public ResponseEntity<RestErrorResponse> handle(RecordAlreadyExistsException exception) {
		log.error(GENERICERROREXCEPTIONMESSAGE, exception);
		RestErrorResponse restErrorResponse = new RestErrorResponse(HttpStatus.CONFLICT.value(),
				exception.getMessage());
		return ResponseEntity.status(HttpStatus.CONFLICT).contentType(MediaType.APPLICATION_JSON)
				.body(restErrorResponse);
	}

	/**
	 * BadCredentialsException is a subtype of AuthenticationException, so it is matched here
	 * first. The result is the same 401 response the broader handler below would produce.
	 */
	@ExceptionHandler
	public ResponseEntity<RestErrorResponse> handle(BadCredentialsException exception) {
		log.error(GENERICERROREXCEPTIONMESSAGE, exception);
		RestErrorResponse restErrorResponse = new RestErrorResponse(HttpStatus.UNAUTHORIZED.value(),
				exception.getMessage());
		return ResponseEntity.status(HttpStatus.UNAUTHORIZED).contentType(MediaType.APPLICATION_JSON)
				.body(restErrorResponse);
	}

	@ExceptionHandler
	public ResponseEntity<RestErrorResponse> handle(AuthenticationException exception) {
		log.error(GENERICERROREXCEPTIONMESSAGE, exception);
		RestErrorResponse restErrorResponse = new RestErrorResponse(HttpStatus.UNAUTHORIZED.value(),
				exception.getMessage());
		return ResponseEntity.status(HttpStatus.UNAUTHORIZED).contentType(MediaType.APPLICATION_JSON)
				.body(restErrorResponse);
	}

	/**
	 * A denied authorization check becomes 403, distinct from the 401 used when authentication
	 * itself fails.
	 */
	@ExceptionHandler
	public ResponseEntity<RestErrorResponse> handle(AccessDeniedException exception) {
		log.error(GENERICERROREXCEPTIONMESSAGE, exception);
		RestErrorResponse restErrorResponse = new RestErrorResponse(HttpStatus.FORBIDDEN.value(),
				exception.getMessage());
		return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.APPLICATION_JSON)
				.body(restErrorResponse);
	}

}
