/*
 * Defines a single method that maps an OnUpdateRequest to a Spring ResponseEntity whose body type
 * is Object.
 */
package com.raldarel.supplier.service.supplier;

import obvaria.buyer.updateonupdate.OnUpdateRequest;

import org.springframework.http.ResponseEntity;

public interface OnUpdateService {
    ResponseEntity<Object> updatedItemRequest(OnUpdateRequest request);
}
