/*
 * Declares the update call, which posts an untyped payload with a header to a url and returns the
 * untyped response.
 */
package com.raldarel.supplier.service.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;

public interface UpdateService {
    Object updateItem(String header, Object updateItemRequest, String url) throws ConnectionException, OndcClientException;
}
