/*
 * Declares the search call, which sends an untyped request body with a given header and returns
 * the untyped response.
 */
package com.raldarel.supplier.service.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;

public interface SearchService {
    Object getSearchByItemResults(String header, Object requestBody) throws ConnectionException, OndcClientException;
}
