/*
 * Forwards a buyer support request as a JSON POST and returns the parsed response body. The
 * constructor fixes the relative path and the external-service tag once. supportItem builds fresh
 * headers and an empty query map on each call, then hands them to OndcRestClient. A failed call
 * surfaces as one of two checked exceptions, chosen by the cause inside the RestClientException.
 */
package com.raldarel.supplier.service.impl.buyer;

import obvaria.buyer.search.gateway.Response;
import obvaria.buyer.supportonsupport.SupportRequest;

import com.raldarel.supplier.config.enums.ExternalService;
import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.http.client.OndcRestClient;
import com.raldarel.supplier.service.buyer.SupportService;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;

@Service
public class SupportServiceImpl implements SupportService {

	private final OndcRestClient ondcRestClient;
	private final String basePath;
	private final ExternalService externalService;

	public SupportServiceImpl(OndcRestClient ondcRestClient) {

		this.ondcRestClient = ondcRestClient;
		// Stored without a leading slash; supportItem prepends "/" so the request targets
		// "/support".
		basePath = "support";
		// Passed into ConnectionException so a timeout names the external system that failed.
		externalService = ExternalService.ONDC;
	}

	@Override
	public Response supportItem(SupportRequest supportRequest) throws ConnectionException, OndcClientException {
		try {
			HttpHeaders headers = new HttpHeaders();

			headers.setContentType(MediaType.APPLICATION_JSON);
			// No query parameters are sent, but invokePostRequest still takes a map, so an empty
			// one is passed.
			Map<String, String> queryParams = new HashMap<>();

			// The anonymous ParameterizedTypeReference subclass keeps the Response type available
			// so the client can deserialize the body into it.
			ResponseEntity<Response> response = ondcRestClient.invokePostRequest(
					supportRequest, "/" + basePath,queryParams,headers, new ParameterizedTypeReference<Response>() {
					});

			return response.getBody();
		} catch (RestClientException ex) {
			// A timeout becomes ConnectionException tagged ONDC; any other client failure becomes
			// OndcClientException built from the underlying cause rather than the wrapper.
			if (ex.getCause() instanceof SocketTimeoutException) {
				throw new ConnectionException(ex, externalService);
			} else {
				throw new OndcClientException(ex.getCause());
			}
		}
	}

}
