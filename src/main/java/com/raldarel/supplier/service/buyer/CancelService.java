/*
 * Declares the cancel call, which takes a CancelGatwayRequest and returns an untyped response,
 * with timeouts and client failures surfaced as checked exceptions.
 */
package com.raldarel.supplier.service.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.payload.request.cancel.CancelGatwayRequest;

public interface CancelService {
    Object cancelItem(CancelGatwayRequest cancelGatwayRequest) throws ConnectionException, OndcClientException;
}
