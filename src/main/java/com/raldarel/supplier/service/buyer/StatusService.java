package com.raldarel.supplier.service.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.payload.request.status.StatusGatewayRequest;

/**
 * Implementations may throw the connection or client exceptions declared on the method.
 */
public interface StatusService {

	/**
	 * The url is the seller app's base URI that the status call is posted to.
	 */
	Object statusItem(StatusGatewayRequest request, String url) throws ConnectionException, OndcClientException;

}
