/*
 * Exposes GET /result, which returns a value stored in Redis. The key is built from an action and
 * a transaction id.
 */
package com.raldarel.supplier.controllers.buyer;

import com.raldarel.supplier.service.buyer.RedisService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class ResultController {

	@Autowired
	RedisService redisService;

	private static final Logger logger = LoggerFactory.getLogger(ResultController.class);

	@GetMapping("/result")
	public Object getResultByTidAndAction(
			@RequestParam(name = "transactionId", required = false) String transactionId,
			@RequestParam(name = "action", required = false) String action) {
		// The health status is only logged; the read below happens whatever the status is.
		boolean redisHealthStatus = redisService.healthCheck();
		logger.info("Redis : Health check status : {}", redisHealthStatus);
		// The key joins action and transaction id with a tilde; for example, action "on_init" and
		// id "t1" give "on_init~t1". A missing parameter becomes the text "null", as in "null~t1".
		return redisService.readById(action + "~" + transactionId);
	}

}
