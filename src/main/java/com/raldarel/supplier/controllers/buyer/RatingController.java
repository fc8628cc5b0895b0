/*
 * Receives a rating request over POST, forwards it through RatingService and, when the reply is
 * acknowledged, fires the mock on_rating callback through MockService before returning that same
 * reply to the caller.
 */
package com.raldarel.supplier.controllers.buyer;

import obvaria.buyer.ratingonrating.RatingRequest;
import obvaria.buyer.search.gateway.Response;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.service.buyer.MockService;
import com.raldarel.supplier.service.buyer.RatingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Any origin may call these endpoints, and browsers may cache the CORS preflight answer for 3600
 * seconds, one hour.
 */
@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
@RequestMapping("/v1.0")
public class RatingController {

    @Autowired
    private RatingService service;

    @Autowired
    MockService mockService;

    /**
     * Exposes POST rating API and triggers the mock on_rating callback when acknowledged.
     */
    @PostMapping("/rating")
    public Response ratingItem(@RequestBody RatingRequest request) throws ConnectionException, OndcClientException {
        Response res = service.ratingItem(request);
        // The match ignores case, so "ack" also counts; any other status skips the callback, but
        // the reply is still returned.
        if (res.getMessage().getAck().getStatus().equalsIgnoreCase("ACK")) {
            mockService.onRatingCall();
        }
        return res;
    }
}
