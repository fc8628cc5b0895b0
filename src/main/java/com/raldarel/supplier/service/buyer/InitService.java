/*
 * Declares the init call, which takes a ready Authorization header, an untyped payload and a
 * target url, and returns the untyped response.
 */
package com.raldarel.supplier.service.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;

public interface InitService {
    Object initItem(String header, Object initPayloadRequest, String url) throws ConnectionException, OndcClientException;
}
