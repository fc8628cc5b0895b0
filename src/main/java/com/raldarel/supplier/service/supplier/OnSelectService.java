/*
 * Defines a single method that accepts an OnSelectRequest and returns a Spring ResponseEntity with
 * an untyped body.
 */
package com.raldarel.supplier.service.supplier;

import obvaria.buyer.selectonselect.OnSelectRequest;

import org.springframework.http.ResponseEntity;

public interface OnSelectService {

    ResponseEntity<Object> processSelectedItem(OnSelectRequest request);
}
