/*
 * Declares two select calls. One takes a header and an untyped payload and declares
 * ConnectionException and OndcClientException. The other takes a typed SelectItemRequest and
 * declares no checked exceptions.
 */
package com.raldarel.supplier.service.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.payload.request.selectinit.SelectItemRequest;

public interface SelectService {
    Object selectItem(String header, Object selectItemRequest, String url) throws ConnectionException, OndcClientException;

    Object selectItemRequest(SelectItemRequest selectItemRequest, String url);
}
