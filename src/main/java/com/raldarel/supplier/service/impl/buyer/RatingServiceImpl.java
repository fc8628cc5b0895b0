/*
 * Sends a rating request as JSON through OndcRestClient to the rating path and returns the body of
 * the reply. Failures arrive as RestClientException and are sorted by their cause into the two
 * checked exceptions that RatingService declares.
 */
package com.raldarel.supplier.service.impl.buyer;

import obvaria.buyer.ratingonrating.RatingRequest;
import obvaria.buyer.search.gateway.Response;

import com.raldarel.supplier.config.enums.ExternalService;
import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.http.client.OndcRestClient;
import com.raldarel.supplier.service.buyer.RatingService;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;

/**
 * Forwards rating requests to the ONDC rating endpoint.
 */
@Service
public class RatingServiceImpl implements RatingService {

    private final OndcRestClient ondcRestClient;

    /**
     * Set once in the constructor; with a slash in front it gives the request path "/rating".
     */
    private final String basePath;

    /**
     * Passed to ConnectionException along with the caught exception when a timeout occurs.
     */
    private final ExternalService externalService;

    public RatingServiceImpl(OndcRestClient ondcRestClient) {
        this.ondcRestClient = ondcRestClient;
        basePath = "rating";
        externalService = ExternalService.ONDC;
    }

    /**
     * Posts the rating request and returns the acknowledgement response; a socket timeout
     * is reported as ConnectionException, any other client error as OndcClientException.
     */
    @Override
    public Response ratingItem(RatingRequest request) throws ConnectionException, OndcClientException {
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // No query parameters are needed, so an empty map is passed.
            Map<String, String> queryParams = new HashMap<>();
            // The anonymous ParameterizedTypeReference subclass keeps the generic type, so the
            // body is read as a Response.
            ResponseEntity<Response> response = ondcRestClient.invokePostRequest(request, "/" + basePath, queryParams, headers, new ParameterizedTypeReference<Response>() {
            });
            return response.getBody();

        } catch (RestClientException e) {
            if (e.getCause() instanceof SocketTimeoutException) {
                throw new ConnectionException(e, externalService);
            } else {
                // Only the cause is wrapped here, not the RestClientException itself.
                throw new OndcClientException(e.getCause());
            }
        }
    }


}
