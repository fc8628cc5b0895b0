/*
 * Defines a single method taking an OnSupportRequest and producing a Spring ResponseEntity with an
 * untyped body.
 */
package com.raldarel.supplier.service.supplier;

import obvaria.buyer.supportonsupport.OnSupportRequest;

import org.springframework.http.ResponseEntity;

public interface OnSupportService {
    ResponseEntity<Object> supportedItemRequest(OnSupportRequest request);
}
