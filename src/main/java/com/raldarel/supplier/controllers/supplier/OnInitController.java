/*
 * Receives an on_init callback, logs whether Redis reports healthy, and stores the raw request
 * body in Redis under the context's action and transaction_id joined by "~". A repeated callback
 * for the same action and transaction replaces the stored body. Once the write returns, the reply
 * is status "ACK" wrapped in OnApiResponse with HTTP 200.
 */
package com.raldarel.supplier.controllers.supplier;

import com.raldarel.supplier.payload.request.onsearch.CatalogResponseAck;
import com.raldarel.supplier.service.buyer.RedisService;
import com.raldarel.supplier.user.reqres.OnApiResponse;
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
public class OnInitController {

  @Autowired
  RedisService redisService;

  @Autowired
  GeneralUtility utils;

  private static final Logger logger = LoggerFactory.getLogger(OnInitController.class);

  @PostMapping("/on_init")
  public ResponseEntity<Object> initedSelectedItem(@RequestBody final Object request) {

    OnApiResponse res = new OnApiResponse();
    CatalogResponseAck retrunResponse = new CatalogResponseAck();

    logger.info("On init Results == {}", request);
    // The health result is only logged. The write below runs whether it is true or false.
    boolean redisHealthStatus = redisService.healthCheck();
    logger.info("Redis : Health check status : {}", redisHealthStatus);
    JsonObject obj = utils.getContextFromObject(request);
    // Both action and transaction_id must be present in the context. A missing member yields null
    // from get, and getAsString then throws.
    String action = obj.get("action").getAsString();

    String transactionId = obj.get("transaction_id").getAsString();
    logger.info("Redis : key set : {}", action+"~"+transactionId);
    // For example, action "on_init" and transaction_id "t1" give the key "on_init~t1".
    redisService.create(action+"~"+transactionId, request);

    retrunResponse.setStatus("ACK");
    res.setMessage(retrunResponse);

    logger.info("On Init Return Response {} ", res.toString());
    return new ResponseEntity(res, HttpStatus.OK);

  }
}
