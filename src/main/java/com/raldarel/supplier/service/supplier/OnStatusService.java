/*
 * Declares one operation that turns an OnStatusRequest into a Spring ResponseEntity whose body
 * type is Object.
 */
package com.raldarel.supplier.service.supplier;

import obvaria.buyer.statusonstatus.OnStatusRequest;

import org.springframework.http.ResponseEntity;

public interface OnStatusService {
    ResponseEntity<Object> statusItemRequest(OnStatusRequest request);
}
