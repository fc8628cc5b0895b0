/*
 * Declares the single rating operation, which turns a RatingRequest into a Response and may fail
 * with a ConnectionException or an OndcClientException.
 */
package com.raldarel.supplier.service.buyer;

import obvaria.buyer.ratingonrating.RatingRequest;
import obvaria.buyer.search.gateway.Response;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;

public interface RatingService {

    Response ratingItem(RatingRequest request) throws ConnectionException, OndcClientException;
}
