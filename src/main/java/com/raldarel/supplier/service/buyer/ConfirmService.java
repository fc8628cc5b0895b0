/*
 * Declares the confirm call: a ConfirmGatewayRequest is sent to a caller-given url, and the
 * untyped response is returned or a ConnectionException or OndcClientException is raised.
 */
package com.raldarel.supplier.service.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.payload.request.confirm.ConfirmGatewayRequest;

public interface ConfirmService {
    Object confirmItem(ConfirmGatewayRequest confirmGatewayRequest, String url) throws ConnectionException, OndcClientException;
}
