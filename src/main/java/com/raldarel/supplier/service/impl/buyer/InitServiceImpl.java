/*
 * Forwards an init payload to a seller endpoint. Unlike cancel and confirm, the caller supplies
 * both the finished Authorization header and an untyped payload, so no header is built here. The
 * payload is POSTed through OndcRestClient to bppUrl plus "/init" and the raw response body is
 * returned. A RestClientException with a SocketTimeoutException cause becomes a
 * ConnectionException tagged ONDC; any other becomes an OndcClientException.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.config.enums.ExternalService;
import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.http.client.OndcRestClient;
import com.raldarel.supplier.service.buyer.InitService;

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
public class InitServiceImpl implements InitService {

    /**
     * The only collaborator; it is constructor-injected, so it is available as soon as the bean
     * exists.
     */
    private final OndcRestClient ondcRestClient;
    private final String basePath;
    private final ExternalService externalService;

    public InitServiceImpl(OndcRestClient ondcRestClient) {
        this.ondcRestClient = ondcRestClient;
        // Used both as the relative path "/init" and as the suffix of the absolute target url.
        this.basePath = "init";
        this.externalService = ExternalService.ONDC;
    }

    @Override
    public Object initItem(String header, Object initPayloadRequest, String bppUrl) throws ConnectionException,
            OndcClientException {

        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The header string is used exactly as given; a null value is passed straight to
            // HttpHeaders.set.
            headers.set("Authorization", header);

            // Empty because init sends everything in the body; the client call still expects a
            // map.
            Map<String, String> queryParams = new HashMap<>();

            // The payload is sent as-is with no type checking, and the response is read into a
            // plain Object, so callers receive whatever structure the body deserializes to.
            ResponseEntity<Object> response = ondcRestClient.invokeSelectPostRequest(initPayloadRequest, "/" + basePath,
                                                                                   queryParams, headers,
                                                                                   new ParameterizedTypeReference<>() {},
                                                                                   bppUrl + "/" +
                                                                                           basePath);
            return response.getBody();
        } catch (RestClientException e) {
            // Only a socket timeout cause is reported as a connection failure; status errors and
            // other I/O problems become OndcClientException.
            if (e.getCause() instanceof SocketTimeoutException) {
                throw new ConnectionException(e, externalService);
            }
            throw new OndcClientException(e.getCause());
        }

    }

}
