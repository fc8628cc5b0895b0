/*
 * Sends an update request as a JSON POST through OndcRestClient to the base URL the caller gives,
 * and returns the response body. The constructor fixes the path segment "update", which is added
 * to both the relative path and the full URL. REST client failures become ConnectionException when
 * a socket timeout caused them, and OndcClientException otherwise.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.config.enums.ExternalService;
import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.http.client.OndcRestClient;
import com.raldarel.supplier.service.buyer.UpdateService;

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
public class UpdateServiceImpl implements UpdateService {
	
	private final OndcRestClient ondcRestClient;
	
	private final String basePath;
	private final ExternalService externalService;

    public UpdateServiceImpl(OndcRestClient ondcRestClient) {
        this.ondcRestClient = ondcRestClient;
        this.basePath = "update";
        this.externalService = ExternalService.ONDC;
    }

	@Override
	public Object updateItem(String header, Object request, String url) throws ConnectionException, OndcClientException {
	    try {
	        HttpHeaders headers = new HttpHeaders();
	        headers.setContentType(MediaType.APPLICATION_JSON);
	        // The caller's header value is passed on unchanged as the Authorization header.
	        headers.set("Authorization", header);
	        Map<String, String> queryParams = new HashMap<>();
	        // For example, a url of "base" gives the full target "base/update" and the path
	        // "/update". The query map is always sent empty.
	        ResponseEntity<Object> response = this.ondcRestClient.invokeSelectPostRequest(request, "/" + basePath, queryParams, headers, new ParameterizedTypeReference<Object>() {}, url+"/"+basePath);
	        return response.getBody();
	    } catch (RestClientException e) {
	        if (e.getCause() instanceof SocketTimeoutException) {
	            // Timeouts are tagged with ExternalService.ONDC, the value the constructor fixed.
	            throw new ConnectionException(e, externalService);
	        } else {
	            // Other REST client errors
	            throw new OndcClientException(e.getCause());
	        }
	    }
	}

}
