/*
 * The value wrapper used for a status call; it adds no fields.
 */
package com.raldarel.supplier.payload.request.status;

import com.raldarel.supplier.payload.request.selectinit.HeaderRequest;

public class StatusHeaderRequest extends HeaderRequest {
}
