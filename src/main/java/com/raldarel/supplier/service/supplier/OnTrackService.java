/*
 * Declares one operation that accepts an OnTrackRequest and returns a Spring ResponseEntity of
 * Object.
 */
package com.raldarel.supplier.service.supplier;

import obvaria.buyer.trackontrack.OnTrackRequest;

import org.springframework.http.ResponseEntity;

public interface OnTrackService {
    ResponseEntity<Object> trackItemRequest(OnTrackRequest request);
}
