/*
 * Sends a cancel request to the endpoint named in the request's own context. First getHeader
 * copies the request's context and message into a CancelHeaderRequest, turns it into a JSON tree,
 * and has OndcHeader produce the Authorization value from it. cancelItem then POSTs the request
 * through OndcRestClient to bpp_uri plus "/cancel" and returns the raw response body. A
 * RestClientException whose cause is a SocketTimeoutException becomes a ConnectionException tagged
 * ONDC; any other RestClientException becomes an OndcClientException.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.config.enums.ExternalService;
import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.http.client.OndcRestClient;
import com.raldarel.supplier.payload.request.cancel.CancelGatwayRequest;
import com.raldarel.supplier.payload.request.cancel.CancelHeaderRequest;
import com.raldarel.supplier.service.buyer.CancelService;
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
public class CancelServiceImpl implements CancelService {

    /**
     * Shared client used for every outgoing POST; it is supplied through the constructor, so it is
     * set before any call.
     */
    private final OndcRestClient ondcRestClient;
    /**
     * Fixed to "cancel" and used twice per call: as the relative path "/cancel" and appended to
     * the bpp_uri to form the full target.
     */
    private final String basePath;
    private final ExternalService externalService;

    /**
     * Field injection happens after the constructor runs, so ondcHeader is still null inside the
     * constructor and is only safe to use from methods such as getHeader.
     */
    @Autowired
    OndcHeader ondcHeader;
    public CancelServiceImpl(OndcRestClient ondcRestClient) {
        this.ondcRestClient = ondcRestClient;
        this.basePath = "cancel";
        this.externalService = ExternalService.ONDC;
    }

    private static Logger logger = LoggerFactory.getLogger(CancelServiceImpl.class);

    @Override
    public Object cancelItem(CancelGatwayRequest cancelGatwayRequest) throws ConnectionException,OndcClientException {

        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The Authorization value is derived from the same context and message objects that
            // make up the POST body, so both describe identical data.
            headers.set("Authorization",getHeader(cancelGatwayRequest));
            // No query parameters are sent; the empty map is passed only because the client method
            // requires one.
            Map<String, String> queryParams = new HashMap<>();

            // The target comes from getContext().getBpp_uri(), so a request with no context throws
            // a NullPointerException here, which the RestClientException catch below does not
            // translate.
            ResponseEntity<Object> response = ondcRestClient.invokeSelectPostRequest(
                    cancelGatwayRequest, "/" + basePath, queryParams, headers, new ParameterizedTypeReference<>() {}, cancelGatwayRequest.getContext().getBpp_uri() + "/" + basePath);
            return  response.getBody();
        }  catch (RestClientException e) {
            // Only a timeout cause is reported as a connection problem; every other client
            // failure, including error status replies, falls through to OndcClientException.
            if (e.getCause() instanceof SocketTimeoutException) {
                throw new ConnectionException(e, externalService);
            }
            // Only e.getCause() is passed on, not e itself, unlike the timeout branch, which wraps
            // the whole exception.
            throw new OndcClientException(e.getCause());
        }

    }

    private String getHeader(CancelGatwayRequest cancelGatwayRequest) {
        String gatewayHeader="";
        // A new ObjectMapper is built on every call, so no mapper state is shared between
        // requests.
        ObjectMapper objectMapper=new ObjectMapper();
        CancelHeaderRequest cancelHeaderRequest=new CancelHeaderRequest();
        CancelHeaderRequest.Value value=new CancelHeaderRequest.Value();
        value.setContext(cancelGatwayRequest.getContext());
        value.setMessage(cancelGatwayRequest.getMessage());
        cancelHeaderRequest.setValue(value);
        // valueToTree converts the wrapper into a JsonNode without producing a string, and
        // OndcHeader then works from that tree.
        JsonNode jsonNode = objectMapper.valueToTree(cancelHeaderRequest);
        // Logs the entire context and message at info level on every cancel.
        logger.info("jsonNode -{} ", jsonNode);
        try {
            gatewayHeader = ondcHeader.createHeader(jsonNode);
            logger.info("gatewayHeader created");
        }catch (Exception e){
            e.printStackTrace();
        }
        return gatewayHeader;
    }

}
