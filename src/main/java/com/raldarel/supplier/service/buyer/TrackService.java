/*
 * Declares the track call, which posts an untyped payload with a header to a url and returns the
 * untyped response.
 */
package com.raldarel.supplier.service.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;

public interface TrackService {
    Object trackItem(String header, Object trackItemRequest, String url) throws ConnectionException, OndcClientException;
}
