/*
 * The value wrapper used for an init; it adds nothing to HeaderRequest.
 */
package com.raldarel.supplier.payload.request.selectinit;

public class InitHeaderRequest extends HeaderRequest {
}
