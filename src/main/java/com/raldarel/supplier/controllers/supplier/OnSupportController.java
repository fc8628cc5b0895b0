/*
 * Accepts on_support callbacks over POST at /v1.0/on_support and delegates each one to
 * OnSupportService without touching the request.
 */
package com.raldarel.supplier.controllers.supplier;

import obvaria.buyer.supportonsupport.OnSupportRequest;

import com.raldarel.supplier.service.supplier.OnSupportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Any origin is allowed, and a browser may reuse the CORS preflight result for 3600 seconds.
 */
@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
@RequestMapping("/v1.0")
public class OnSupportController {

    @Autowired
    private OnSupportService service;

    /**
     * Exposes POST on_support API.
     */
    @PostMapping("/on_support")
    public ResponseEntity<Object> supportedItemRequest(@RequestBody OnSupportRequest request) {
        // The status, headers and body of the reply are whatever the service puts in its
        // ResponseEntity.
        return service.supportedItemRequest(request);
    }
}
