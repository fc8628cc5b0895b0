package com.raldarel.supplier.service.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.payload.request.status.StatusGatewayRequest;

/**
 * Implementations may throw the connection or client exceptions declared on the method.
 */
public interface StatusService {

	/**
	 * The id is passed alongside the request. Its meaning is up to each implementation.
	 */
	Object statusItem(StatusGatewayRequest request, String id) throws ConnectionException, OndcClientException;

}
