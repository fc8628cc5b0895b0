/*
 * Makes a RestTemplate treat every 4xx or 5xx response as a failure and turn it into an
 * HttpConnectionError carrying the numeric status, the status text and the whole response body
 * read as UTF-8 text.
 */
package com.raldarel.supplier.http.client;

import com.raldarel.supplier.exception.HttpConnectionError;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.stereotype.Component;
import org.springframework.web.client.ResponseErrorHandler;

@Component
public class RestTemplateResponseErrorHandler
        implements ResponseErrorHandler {

    @Override
    public boolean hasError(ClientHttpResponse httpResponse)
            throws IOException {

        // isError covers both client (4xx) and server (5xx) statuses, so only those responses
        // reach handleError.
        return httpResponse.getStatusCode().isError();
    }

    @Override
    public void handleError(ClientHttpResponse response)
            throws IOException {

        throw new HttpConnectionError(
                response.getStatusCode().value(),
                response.getStatusCode().toString(),
                IOUtils.toString(response.getBody(), StandardCharsets.UTF_8)
        );
    }
}
