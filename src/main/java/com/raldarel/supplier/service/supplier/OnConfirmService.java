/*
 * Defines one method that maps an OnConfirmRequest to a Spring ResponseEntity whose body type is
 * Object.
 */
package com.raldarel.supplier.service.supplier;

import obvaria.buyer.confirmonconfirm.OnConfirmRequest;

import org.springframework.http.ResponseEntity;

public interface OnConfirmService {
    ResponseEntity<Object> confirmItemRequest(OnConfirmRequest request);
}
