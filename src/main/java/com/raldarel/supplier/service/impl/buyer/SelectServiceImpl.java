/*
 * Sends an ONDC select call to a seller app and, once it returns, builds and sends the matching
 * init call. selectItemRequest wraps the request context and message, signs them through
 * OndcHeader, and posts them through selectItem to the bpp uri plus "/select". It then derives an
 * init request from the same select input with createInitRequest and hands it to callInit, which
 * signs it the same way and delegates the post to InitServiceImpl. Only the init response is
 * returned; the select response is only logged.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.config.enums.ExternalService;
import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.http.client.OndcRestClient;
import com.raldarel.supplier.payload.request.onselectinit.OnInitPayment;
import com.raldarel.supplier.payload.request.selectinit.HeaderRequest;
import com.raldarel.supplier.payload.request.selectinit.InitFulfilment;
import com.raldarel.supplier.payload.request.selectinit.InitGatwayRequest;
import com.raldarel.supplier.payload.request.selectinit.InitHeaderRequest;
import com.raldarel.supplier.payload.request.selectinit.InitItem;
import com.raldarel.supplier.payload.request.selectinit.InitMessage;
import com.raldarel.supplier.payload.request.selectinit.InitOrder;
import com.raldarel.supplier.payload.request.selectinit.InitProvider;
import com.raldarel.supplier.payload.request.selectinit.SelectItem;
import com.raldarel.supplier.payload.request.selectinit.SelectItemGatwayRequest;
import com.raldarel.supplier.payload.request.selectinit.SelectItemRequest;
import com.raldarel.supplier.payload.request.selectinit.SelectTag;
import com.raldarel.supplier.service.buyer.SelectService;
import com.raldarel.supplier.utils.OndcHeader;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;

@Service
public class SelectServiceImpl implements SelectService {

	private final OndcRestClient ondcRestClient;

	private final String basePath;

	private final ExternalService externalService;

	@Autowired
	OndcHeader ondcHeader;

	@Autowired
	InitServiceImpl initServiceImpl;

	/**
	 * The path segment and the external service tag are fixed here; basePath serves both as the
	 * relative path and as the suffix added to the caller's url.
	 */
	public SelectServiceImpl(OndcRestClient ondcRestClient) {
		this.ondcRestClient = ondcRestClient;
		this.basePath = "select";
		this.externalService = ExternalService.ONDC;
	}

	private static Logger logger = LoggerFactory.getLogger(SelectServiceImpl.class);

	@SuppressWarnings("unchecked")
	@Override
	public Object selectItem(String header, Object request, String url) throws ConnectionException, OndcClientException {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			headers.set("Authorization", header);
			Map<String, String> queryParams = new HashMap<>();
			logger.info("selectItem method");
			// The request goes to url + "/select", so a url of "X" is posted to "X/select"; the
			// query map stays empty.
			ResponseEntity<Object> response = ondcRestClient.invokeSelectPostRequest(request, "/" + basePath,
					queryParams, headers, new ParameterizedTypeReference<Object>() {
					}, url + "/" + basePath);
			return response.getBody();
		} catch (RestClientException e) {
			// A socket timeout under the RestClientException becomes a ConnectionException tagged
			// with the ONDC service. Every other client failure becomes an OndcClientException
			// that carries only the cause, not the RestClientException itself.
			if (e.getCause() instanceof SocketTimeoutException)
				throw new ConnectionException(e, externalService);
			else
				throw new OndcClientException(e.getCause());
		}
	}

	@Override
	public Object selectItemRequest(SelectItemRequest request, String bpp_uri) {
		logger.info("request received for select item  -{} ,{}", request, bpp_uri);
		ObjectMapper objectMapper = new ObjectMapper();
		// The same context and message objects go into both the body and the signed header value,
		// so the signature covers what is sent.
		SelectItemGatwayRequest selectObject = new SelectItemGatwayRequest();
		selectObject.setContext(request.getContext());
		selectObject.setMessage(request.getMessage());
		HeaderRequest headerRequest = new HeaderRequest();
		HeaderRequest.Value value = new HeaderRequest.Value();
		value.setContext(request.getContext());
		value.setMessage(request.getMessage());
		headerRequest.setValue(value);
		JsonNode jsonNode = objectMapper.valueToTree(headerRequest);
		logger.info("jsonNode -{} ", jsonNode);
		try {
			String gatewayHeader = ondcHeader.createHeader(jsonNode);
			logger.info("gatewayHeader created");
			Object object = selectItem(gatewayHeader, selectObject, bpp_uri);
			logger.info("init item gateway completed -{} ", object);
			// The init request is built only after select has returned without an exception; if
			// select fails, no init is sent.
			InitGatwayRequest initRequest = createInitRequest(request);
			return callInit(initRequest, bpp_uri);
		} catch (Exception e) {
			throw new IllegalStateException("select failed", e);
		}
	}

	/**
	 * Signs the init context and message in the same way as select and posts them through
	 * InitServiceImpl.initItem; any failure becomes an IllegalStateException.
	 */
	private Object callInit(InitGatwayRequest initRequest, String bpp_uri) {
		ObjectMapper objectMapper = new ObjectMapper();

		InitHeaderRequest headerRequest = new InitHeaderRequest();
		InitHeaderRequest.Value value = new InitHeaderRequest.Value();
		value.setContext(initRequest.getContext());
		value.setMessage(initRequest.getMessage());
		headerRequest.setValue(value);
		JsonNode jsonNode = objectMapper.valueToTree(headerRequest);
		logger.info("jsonNode -{} ", jsonNode);
		try {
			String gatewayHeader = ondcHeader.createHeader(jsonNode);
			logger.info("gatewayHeader created");
			Object object = initServiceImpl.initItem(gatewayHeader, initRequest, bpp_uri);
			logger.info("init item gateway completed -{} ", object);
			return object;
		} catch (Exception e) {
			throw new IllegalStateException("init failed", e);
		}
	}

	/**
	 * Turns select input into an init order. The context is reused with its action changed to
	 * "init". Tags, billing, items and provider come from the request, while payment and
	 * fulfilment use only the first entry of their lists, so an empty payments or fulfillments
	 * list throws IndexOutOfBoundsException.
	 */
	private InitGatwayRequest createInitRequest(SelectItemRequest request) {
		InitGatwayRequest initRequest = new InitGatwayRequest();
		initRequest.setContext(request.getContext());
		initRequest.getContext().setAction("init");

		InitMessage message = new InitMessage();
		InitOrder order = new InitOrder();
		order.setTags(request.getMessage().getOrder().getTags());
		
		// Payment is fixed to BPP collection, taking only the type of the first selected payment
		OnInitPayment payment = new OnInitPayment();
		payment.setCollected_by("BPP");
		payment.setType(request.getMessage().getOrder().getPayments().get(0).getType());
		
		
		ArrayList<OnInitPayment> payments = new ArrayList<>();
		payments.add(payment);
		order.setPayments(payments);
		
		
		// Only the id, type and stops of the first fulfilment are copied; its own tags are
		// replaced by the fixed delivery terms built below.
		InitFulfilment initFulfilment = new InitFulfilment();
		initFulfilment.setId((request.getMessage().getOrder().getFulfillments().get(0).getId()));
		initFulfilment.setType((request.getMessage().getOrder().getFulfillments().get(0).getType()));
		initFulfilment.setStops((request.getMessage().getOrder().getFulfillments().get(0).getStops()));

		// Every fulfilment gets the same delivery terms tag, INCOTERMS CIF with SGP as the named
		// place, whatever the select request held.
		SelectTag tag = new SelectTag();
		SelectTag.Descriptor descriptor = new SelectTag.Descriptor();
		descriptor.setCode("DELIVERY_TERMS");
		tag.setDescriptor(descriptor);

		ArrayList<SelectTag.TagList> list = new ArrayList<>();
		SelectTag.TagList tagListObja = new SelectTag.TagList();
		SelectTag.Descriptor tagListObjAdescriptor = new SelectTag.Descriptor();
		tagListObjAdescriptor.setCode("INCOTERMS");
		tagListObja.setDescriptor(tagListObjAdescriptor);
		tagListObja.setValue("CIF");

		SelectTag.TagList tagListObjb = new SelectTag.TagList();
		SelectTag.Descriptor tagListObjBdescriptor = new SelectTag.Descriptor();
		tagListObjBdescriptor.setCode("NAMED_PLACE_OF_DELIVERY");
		tagListObjb.setDescriptor(tagListObjBdescriptor);
		tagListObjb.setValue("SGP");

		list.add(tagListObja);
		list.add(tagListObjb);
		tag.setList(list);
		
		ArrayList<SelectTag> tags = new ArrayList<>();
		tags.add(tag);
		initFulfilment.setTags(tags);
		

		
		ArrayList<InitFulfilment> fulfillments = new ArrayList<>();
		fulfillments.add(initFulfilment);
		order.setFulfillments(fulfillments);
		
		// Billing is read from the top-level request, not from the select order.
		order.setBilling(request.getBilling());
		
		ArrayList<InitItem> items = new ArrayList<>();
		// Each select item becomes one init item; only the id, fulfilment ids, location ids,
		// quantity and tags are copied.
		for (SelectItem selectItem : request.getMessage().getOrder().getItems()) {
			InitItem item = new InitItem();
			item.setId(selectItem.getId());
			item.setFulfillment_ids(selectItem.getFulfillment_ids());
			item.setLocation_ids(selectItem.getLocation_ids());
			item.setQuantity(selectItem.getQuantity());
			item.setTags(selectItem.getTags());
			items.add(item);

		}
		order.setItems(items);

		// The provider keeps only its id and locations from the select order.
		InitProvider provider = new InitProvider();
		provider.setId(request.getMessage().getOrder().getProvider().getId());
		provider.setLocations(request.getMessage().getOrder().getProvider().getLocations());
		order.setProvider(provider);

		
		
		message.setOrder(order);

		initRequest.setMessage(message);

		return initRequest;
	}
	
	

}
