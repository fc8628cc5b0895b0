/*
 * Drives an order confirmation. The confirm request is forwarded to the bpp_uri named in its
 * context. If the immediate reply is an ACK, the handler waits and then reads the on_confirm entry
 * stored in Redis under the transaction id. When that entry carries an order state, the purchase
 * request is marked ORDER_GENERATED, an email is sent and the order is persisted for the user. On
 * both return paths the caller gets a map holding only the on_confirm key.
 */
package com.raldarel.supplier.controllers.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.payload.request.ResponseDto;
import com.raldarel.supplier.payload.request.confirm.ConfirmGatewayRequest;
import com.raldarel.supplier.service.buyer.ConfirmService;
import com.raldarel.supplier.service.buyer.RedisService;
import com.raldarel.supplier.user.service.EmailService;
import com.raldarel.supplier.user.service.UserOrderService;
import com.raldarel.supplier.user.service.UserPurchaseRequestService;
import com.raldarel.supplier.utils.GeneralUtility;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;

import jakarta.mail.MessagingException;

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
public class ConfirmController {

	@Autowired
	private ConfirmService service;
	
	@Autowired
	RedisService redisService;
	
	@Autowired
	GeneralUtility utils;
	
	@Autowired
	EmailService emailService;
	
	@Autowired
	UserOrderService userOrderService;
	
	@Autowired
	UserPurchaseRequestService userPurchaseService;
	
	private static final Logger logger = LoggerFactory.getLogger(ConfirmController.class);
	
	@PostMapping("/confirmGateway")
	public Object confirmItem(@RequestHeader("userid") String userid,
            @RequestHeader("prNumber") String prNumber,
            @RequestBody ConfirmGatewayRequest request) throws ConnectionException, OndcClientException, InterruptedException, JsonProcessingException, MessagingException {
		// The context is read as generic JSON so bpp_uri can be pulled out. If the context has no
		// bpp_uri, get() returns null and getAsString throws before the service is called.
		JsonObject obj = this.utils.getContextFromObject(request);
		ObjectMapper objectMapper = new ObjectMapper();
		String bppUri = obj.get("bpp_uri").getAsString();
		Object res = this.service.confirmItem(request,bppUri);
		
		logger.info("Confirm API call result: {}", res);
		
		// Round-tripping through JSON converts the service's untyped result into ResponseDto, so
		// its ack status can be read.
		String confirmResponseStr = objectMapper.writeValueAsString(res);
		
		ResponseDto confirmRes = objectMapper.readValue(confirmResponseStr, ResponseDto.class);
		
		 Map<String, Object> response = new HashMap<>();
		
		
		  // Only an ACK status enters the wait-and-read path. A missing response, a missing
		  // message or any other status falls to the else branch.
		  if(confirmRes != null && confirmRes.getMessage()!=null
		  && confirmRes.getMessage().getAck().getStatus().equalsIgnoreCase("ACK")) {
		  
		  // The request thread is held for ten seconds before the cache read. Anything stored
		  // under the key after that read is not seen by this call.
		  TimeUnit.SECONDS.sleep(10);

		  // The key is "on_confirm~" followed by the transaction id from the request context, for
		  // example "on_confirm~t1".
		  Object on_confirm = this.redisService.readById("on_confirm~" +
		  request.getContext().getTransaction_id());

		  String onConfirmJson =
		  objectMapper.writeValueAsString(on_confirm);
		  // The cached object is converted to ConfirmGatewayRequest so the order's state and id
		  // can be read. The response still carries the raw cached object, not this conversion.
		  ConfirmGatewayRequest result = objectMapper.readValue(onConfirmJson, ConfirmGatewayRequest.class);
		  // Persist Order and Send Email
		  if(result != null && result.getMessage()!=null && result.getMessage().getOrder()!=null &&
		  result.getMessage().getOrder().getState()!=null) {
		  // The three steps run in order: status update, email, then persistence. An exception
		  // while emailing leaves the status already updated and the order not persisted.
		  userPurchaseService.updatePurchaseRequestStatus(prNumber, "ORDER_GENERATED");
		  this.emailService.sendStyledEmail(userid, result.getMessage().getOrder().getState(),result.getMessage().getOrder().getId());
		  this.userOrderService.persistUserOrderDetails(userid, result, prNumber); }
		  
		  response.put("on_confirm" , on_confirm);
		  
		  return response;
		  } else {
			  // On a non-ACK reply the map carries the service's error message. It is null when
			  // there is no response or no error.
			  response.put("on_confirm" , confirmRes == null || confirmRes.getError() == null ? null : confirmRes.getError()
						.getMessage());
			  return response;
			  } 
	}
}
