/*
 * The value wrapper used for a confirm; it adds nothing to HeaderRequest.
 */
package com.raldarel.supplier.payload.request.confirm;

import com.raldarel.supplier.payload.request.selectinit.HeaderRequest;

public class ConfirmHeaderRequest extends HeaderRequest {
}
