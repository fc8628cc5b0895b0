/*
 * Accepts on_rating callbacks over POST and hands each one straight to OnRatingService, which
 * decides both the status and the body of the response.
 */
package com.raldarel.supplier.controllers.supplier;

import obvaria.buyer.ratingonrating.OnRatingRequest;

import com.raldarel.supplier.service.supplier.OnRatingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
@RequestMapping("/v1.0")
public class OnRatingController {

    @Autowired
    private OnRatingService service;

    /**
     * Exposes POST on_rating API.
     */
    @PostMapping("/on_rating")
    public ResponseEntity<Object> ratingItemRequest(@RequestBody OnRatingRequest request) {
        // The ResponseEntity is returned as built, so the status code, headers and body all come
        // from the service.
        return service.ratingItemRequest(request);
    }
}
