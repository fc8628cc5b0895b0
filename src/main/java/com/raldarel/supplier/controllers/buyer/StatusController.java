/*
 * Forwards an order status request. The context's bpp_uri is extracted and passed to the status
 * service with the typed request. The service's reply is logged and returned unchanged.
 */
package com.raldarel.supplier.controllers.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.payload.request.status.StatusGatewayRequest;
import com.raldarel.supplier.service.buyer.StatusService;
import com.raldarel.supplier.utils.GeneralUtility;
import com.google.gson.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class StatusController {
	
	@Autowired
	private StatusService service;
	
	@Autowired
	GeneralUtility utils;
	
	private static final Logger logger = LoggerFactory.getLogger(StatusController.class);
	
	
	@PostMapping("/statusGateway")
	public Object statusItem(@RequestBody StatusGatewayRequest request) throws ConnectionException, OndcClientException{
		
		// The context is read as generic JSON. If bpp_uri is absent, get() yields null and
		// getAsString throws before the service is called.
		JsonObject obj = this.utils.getContextFromObject(request);
		String bppUri = obj.get("bpp_uri").getAsString();
		
		Object res = this.service.statusItem(request, bppUri);
		
		logger.info("Status API call result: {}", res);
		
		return res;
	}
}
