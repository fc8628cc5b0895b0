package com.raldarel.supplier.payload.request;

import com.raldarel.supplier.payload.request.onsearch.CatalogResponseMessage;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * The network's answer to an action: an ack, or an error.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseDto {
    private CatalogResponseMessage message;
    private Error error;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Error {
        private String message;
    }
}
