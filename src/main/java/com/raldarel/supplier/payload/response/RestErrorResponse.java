/*
 * An HTTP status code and a message, with no-arg and all-args constructors for building error
 * bodies.
 */
package com.raldarel.supplier.payload.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RestErrorResponse {

	private int status;

	private String message;
}
