/*
 * Takes an update request at /updateGateway and takes bpp_uri from the context that GeneralUtility
 * extracts. It forwards the optional header, the raw body and that URI to UpdateService. The
 * service's result is logged and returned unchanged, and any ConnectionException or
 * OndcClientException from the service reaches the caller.
 */
package com.raldarel.supplier.controllers.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.service.buyer.UpdateService;
import com.raldarel.supplier.utils.GeneralUtility;
import com.google.gson.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

/**
 * Cross-origin calls are allowed from any origin, with preflight responses cacheable for 3600
 * seconds.
 */
@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class UpdateController {

    @Autowired
    private UpdateService service;
    @Autowired
    GeneralUtility utils;

    private static final Logger logger = LoggerFactory.getLogger(UpdateController.class);

    @PostMapping("/updateGateway")
    public Object updateItem(@RequestHeader(value = "header", required = false) String header, @RequestBody Object request)
            throws ConnectionException, OndcClientException {
        JsonObject obj = utils.getContextFromObject(request);
        // If the context lacks bpp_uri, get returns null and getAsString throws a
        // NullPointerException before the update is sent.
        String bppUri = obj.get("bpp_uri").getAsString();

        Object res = service.updateItem(header, request, bppUri);
        logger.info("Update API call result: {}", res);
        return res;
    }
}
