/*
 * Sends a confirm request to a caller-supplied url. getHeader copies the request's context and
 * message into a ConfirmHeaderRequest and turns it into a JSON tree, and OndcHeader produces the
 * Authorization value from that tree. confirmItem attaches the value, POSTs the request through
 * OndcRestClient to url plus "/confirm" and returns the raw response body. A RestClientException
 * whose cause is a SocketTimeoutException becomes a ConnectionException tagged ONDC; any other
 * becomes an OndcClientException.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.config.enums.ExternalService;
import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.http.client.OndcRestClient;
import com.raldarel.supplier.payload.request.confirm.ConfirmGatewayRequest;
import com.raldarel.supplier.payload.request.confirm.ConfirmHeaderRequest;
import com.raldarel.supplier.service.buyer.ConfirmService;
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
public class ConfirmServiceImpl implements ConfirmService {

    /**
     * Constructor-supplied client that performs the POST.
     */
    private final OndcRestClient ondcRestClient;
    /**
     * Fixed to "confirm"; it serves as the relative path "/confirm" and as the suffix appended to
     * the caller's url.
     */
    private final String basePath;

    /**
     * Field-injected after construction, so it is only usable from methods, not inside the
     * constructor.
     */
    @Autowired
    OndcHeader ondcHeader;

    /**
     * Fixed to ONDC; it tags timeout errors with the service they came from.
     */
    private final ExternalService externalService;

    public ConfirmServiceImpl(OndcRestClient ondcRestClient) {
        this.ondcRestClient = ondcRestClient;
        this.basePath = "confirm";
        this.externalService = ExternalService.ONDC;
    }

    private static Logger logger = LoggerFactory.getLogger(ConfirmServiceImpl.class);

    @Override
    public Object confirmItem(ConfirmGatewayRequest confirmGatewayRequest, String url) throws ConnectionException, OndcClientException {

        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // getHeader runs before the POST, so the header reflects the request's context and
            // message exactly as they are at this moment.
            headers.set("Authorization",getHeader(confirmGatewayRequest));
            Map<String, String> queryParams = new HashMap<>();

            // The full target is url + "/confirm"; for example, a url ending in "/seller" yields
            // "/seller/confirm". A url that already ends in a slash gives a double slash.
            ResponseEntity<Object> response = ondcRestClient.invokeSelectPostRequest(
                    confirmGatewayRequest, "/" + basePath, queryParams, headers, new ParameterizedTypeReference<>() {}, url + "/" + basePath);
            return  response.getBody();
        }  catch (RestClientException e) {
            // A timeout cause maps to ConnectionException with the whole RestClientException
            // wrapped; anything else maps to OndcClientException built from the cause alone.
            if (e.getCause() instanceof SocketTimeoutException) {
                throw new ConnectionException(e, externalService);
            }
            throw new OndcClientException(e.getCause());
        }

    }
    /**
     * The body and the header are built from the same context and message, wrapped in
     * ConfirmHeaderRequest.Value so the JSON tree has a value object at its root.
     */
    private String getHeader(ConfirmGatewayRequest confirmGatewayRequest) {
        String gatewayHeader="";
        ObjectMapper objectMapper=new ObjectMapper();
        ConfirmHeaderRequest confirmHeaderRequest=new ConfirmHeaderRequest();
        ConfirmHeaderRequest.Value value=new ConfirmHeaderRequest.Value();
        value.setContext(confirmGatewayRequest.getContext());
        value.setMessage(confirmGatewayRequest.getMessage());
        confirmHeaderRequest.setValue(value);
        // Converts the wrapper to a JsonNode tree that createHeader consumes directly.
        JsonNode jsonNode = objectMapper.valueToTree(confirmHeaderRequest);
        // Logs the full context and message at info level on every confirm.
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
