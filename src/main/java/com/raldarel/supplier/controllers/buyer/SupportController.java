/*
 * Takes a support request over POST and passes it to SupportService. If the returned
 * acknowledgement says ACK, it asks MockService to post the canned on_support callback; the
 * service's reply goes back to the caller either way.
 */
package com.raldarel.supplier.controllers.buyer;

import obvaria.buyer.search.gateway.Response;
import obvaria.buyer.supportonsupport.SupportRequest;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.service.buyer.MockService;
import com.raldarel.supplier.service.buyer.SupportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
@RequestMapping("/v1.0")
public class SupportController {

    @Autowired
    private SupportService service;

    @Autowired
    MockService mockService;

    /**
     * Exposes POST support API and triggers the mock on_support callback when acknowledged.
     */
    @PostMapping("/support")
    public Response supportItem(@RequestBody SupportRequest request) throws ConnectionException, OndcClientException {
        Response res = service.supportItem(request);
        // With MockServiceImpl, whose onSupportCall is marked @Async, the callback can still be in
        // flight when this reply is returned; the status comparison ignores case.
        if (res.getMessage().getAck().getStatus().equalsIgnoreCase("ACK")) {
            mockService.onSupportCall();
        }
        return res;
    }
}
