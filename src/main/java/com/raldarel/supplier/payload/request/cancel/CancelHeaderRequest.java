/*
 * The value wrapper used for a cancel; it adds nothing to HeaderRequest.
 */
package com.raldarel.supplier.payload.request.cancel;

import com.raldarel.supplier.payload.request.selectinit.HeaderRequest;

public class CancelHeaderRequest extends HeaderRequest {
}
