/*
 * Handles the select step in two ways. The gateway endpoint reads bpp_uri from the request
 * context, forwards the raw body to the select service and returns its reply. The item endpoint
 * sends a typed select request, waits ten seconds, then returns what Redis holds for on_select and
 * on_init under the request's transaction id.
 */
package com.raldarel.supplier.controllers.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.payload.request.selectinit.SelectItemRequest;
import com.raldarel.supplier.service.buyer.RedisService;
import com.raldarel.supplier.service.buyer.SelectService;
import com.raldarel.supplier.utils.GeneralUtility;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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
public class SelectController {

	@Autowired
	private SelectService service;

	@Autowired
	RedisService redisService;

	@Autowired
	GeneralUtility utils;

	private static final Logger logger = LoggerFactory.getLogger(SelectController.class);

	@PostMapping("/selectGateway")
	public Object selectItemGatway(@RequestHeader(value = "header", required = false) String header,
			@RequestBody Object request) throws ConnectionException, OndcClientException {
		// bpp_uri must be present in the context; otherwise get() returns null and getAsString
		// throws before the service is called.
		JsonObject obj = this.utils.getContextFromObject(request);
		String bppUri = obj.get("bpp_uri").getAsString();
		Object res = this.service.selectItem(header, request, bppUri);

		logger.info("select API call result: {}", res);

		return res;
	}

	@PostMapping("/selectItem")
	public Object selectItemRequest(@RequestBody SelectItemRequest request) throws InterruptedException {

		logger.info("SelectController - selectItem");

		// Here bpp_uri is read from the typed context directly rather than through the JSON
		// helper.
		Object res = this.service.selectItemRequest(request, request.getContext().getBpp_uri());

		logger.info("Selected Item Object Finished {}", res);

		Map<String, Object> response = new HashMap<>();

		// The request thread is held for ten seconds before the cache reads. Entries stored after
		// the reads are not in the response.
		TimeUnit.SECONDS.sleep(10);

		// The keys are "on_select~" and "on_init~" followed by the transaction id, for example
		// "on_select~t1" and "on_init~t1". Both are read and returned side by side in the map.
		response.put("on_select", this.redisService.readById("on_select~" + request.getContext().getTransaction_id()));

		response.put("on_init", this.redisService.readById("on_init~" + request.getContext().getTransaction_id()));

		return response;
	}
}
