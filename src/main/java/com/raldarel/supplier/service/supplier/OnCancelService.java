/*
 * Declares a single operation that accepts an OnCancelRequest and returns a Spring ResponseEntity
 * with an untyped body.
 */
package com.raldarel.supplier.service.supplier;

import obvaria.buyer.canceloncancel.OnCancelRequest;

import org.springframework.http.ResponseEntity;

public interface OnCancelService {

    ResponseEntity<Object> canceledItemRequest(OnCancelRequest request);
}
