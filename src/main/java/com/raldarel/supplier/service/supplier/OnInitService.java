/*
 * Declares one operation taking an OnInitRequest and answering with a Spring ResponseEntity of
 * Object.
 */
package com.raldarel.supplier.service.supplier;

import obvaria.buyer.initoninit.OnInitRequest;

import org.springframework.http.ResponseEntity;

public interface OnInitService {
    ResponseEntity<Object> initedItemRequest(OnInitRequest request);
}
