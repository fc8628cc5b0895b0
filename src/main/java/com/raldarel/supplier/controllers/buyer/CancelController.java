/*
 * Exposes one POST endpoint that passes a cancel request body to the cancel service, logs the
 * service's result and returns that result unchanged. Exceptions from the service propagate out of
 * the handler.
 */
package com.raldarel.supplier.controllers.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.payload.request.cancel.CancelGatwayRequest;
import com.raldarel.supplier.service.buyer.CancelService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class CancelController {

	@Autowired
	private CancelService service;
	
	private static final Logger logger = LoggerFactory.getLogger(CancelController.class);
	
	
	/**
	 * The result's JSON shape is whatever the service object serialises to. The userid and
	 * prNumber headers are required by default, so Spring rejects a request missing either one
	 * before the service is called.
	 */
	@PostMapping("/cancelGateway")
	public Object cancelItem(@RequestHeader("userid") String userid,
            @RequestHeader("prNumber") String prNumber,@RequestBody CancelGatwayRequest request) throws ConnectionException, OndcClientException{
		
		Object res = this.service.cancelItem(request);
		
		logger.info("Cancel API call result: {}", res);
		
		return res;
	}
}
