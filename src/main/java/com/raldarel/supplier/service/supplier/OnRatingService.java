/*
 * Defines a single method that receives an OnRatingRequest and produces a Spring ResponseEntity
 * with an untyped body.
 */
package com.raldarel.supplier.service.supplier;

import obvaria.buyer.ratingonrating.OnRatingRequest;

import org.springframework.http.ResponseEntity;

public interface OnRatingService {
    ResponseEntity<Object> ratingItemRequest(OnRatingRequest request);
}
