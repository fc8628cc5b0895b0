/*
 * Posts an ONDC status request to a seller app at the url plus "/status" and returns the response
 * body. statusItem builds the Authorization header itself through getHeader, which signs the
 * request context and message with OndcHeader, then sends through the same client method the
 * select service uses. A client failure becomes a ConnectionException on socket timeout and an
 * OndcClientException otherwise.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.config.enums.ExternalService;
import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.http.client.OndcRestClient;
import com.raldarel.supplier.payload.request.status.StatusGatewayRequest;
import com.raldarel.supplier.payload.request.status.StatusHeaderRequest;
import com.raldarel.supplier.service.buyer.StatusService;
import com.raldarel.supplier.utils.OndcHeader;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.SocketTimeoutException;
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
public class StatusServiceImpl implements StatusService {

	private final OndcRestClient ondcRestClient;

	private final String basePath;

	private final ExternalService externalService;

	@Autowired
	OndcHeader ondcHeader;

	public StatusServiceImpl(OndcRestClient ondcRestClient) {
		this.ondcRestClient = ondcRestClient;
		this.basePath = "status";
		this.externalService = ExternalService.ONDC;
	}

	private static Logger logger = LoggerFactory.getLogger(StatusServiceImpl.class);

	@SuppressWarnings("unchecked")
	@Override
	public Object statusItem(StatusGatewayRequest request, String url) throws ConnectionException, OndcClientException {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			// The header is computed from the request just before sending, so the caller must set
			// the context and message first.
			headers.set("Authorization", getHeader(request));
			Map<String, String> queryParams = new HashMap<>();
			ResponseEntity<Object> response = ondcRestClient.invokeSelectPostRequest(request, "/" + basePath,
					queryParams, headers, new ParameterizedTypeReference<Object>() {
					}, url + "/" + basePath);
			return response.getBody();
		} catch (RestClientException e) {
			if (e.getCause() instanceof SocketTimeoutException)
				throw new ConnectionException(e, externalService);
			else
				throw new OndcClientException(e.getCause());
		}
	}

	/**
	 * If signing throws, the stack trace is printed and the initial empty string is returned, so
	 * the status request is still sent with that value as its Authorization header.
	 */
	private String getHeader(StatusGatewayRequest request) {
		String gatewayHeader = "";
		ObjectMapper objectMapper = new ObjectMapper();
		StatusHeaderRequest header = new StatusHeaderRequest();
		StatusHeaderRequest.Value value = new StatusHeaderRequest.Value();
		value.setContext(request.getContext());
		value.setMessage(request.getMessage());
		header.setValue(value);
		JsonNode jsonNode = objectMapper.valueToTree(header);
		logger.info("jsonNode -{} ", jsonNode);
		try {
			gatewayHeader = ondcHeader.createHeader(jsonNode);
			logger.info("gatewayHeader created");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return gatewayHeader;
	}

}
