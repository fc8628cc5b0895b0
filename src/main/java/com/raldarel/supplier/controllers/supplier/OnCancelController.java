/*
 * Accepts an on_cancel callback and logs it. The whole body is stored through RedisService under a
 * key built from the context's action and transaction_id. The method replies 200 OK with an empty
 * body, so the caller gets no data back.
 */
package com.raldarel.supplier.controllers.supplier;

import com.raldarel.supplier.service.buyer.RedisService;
import com.raldarel.supplier.utils.GeneralUtility;
import com.google.gson.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class OnCancelController {

    @Autowired
    RedisService redisService;

    @Autowired
    GeneralUtility utils;

    private static final Logger logger = LoggerFactory.getLogger(OnCancelController.class);

    @PostMapping("/on_cancel")
    public ResponseEntity<Object> canceledItemRequest(@RequestBody Object request) {
        // Logging happens before parsing, so a body that later fails to parse is still recorded.
        logger.info("On Cancel Results == {}", request);
        JsonObject obj = utils.getContextFromObject(request);
        // A missing action or transaction_id makes get return null, which throws a
        // NullPointerException, and nothing is stored.
        String action = obj.get("action").getAsString();
        String transactionId = obj.get("transaction_id").getAsString();
        // Action and transaction id are joined with a tilde, so action "on_cancel" with id "t1"
        // gives "on_cancel~t1".
        redisService.create(action + "~" + transactionId, request);

        return new ResponseEntity<Object>(HttpStatus.OK);
    }
}
