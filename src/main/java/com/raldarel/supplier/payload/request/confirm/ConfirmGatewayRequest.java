package com.raldarel.supplier.payload.request.confirm;

import com.raldarel.supplier.payload.request.onsearch.Context;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * A confirm as it is sent, and the on_confirm read back from the cache.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmGatewayRequest {
    private Context context;
    private Message message;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Message {
        private ConfirmOrder order;
    }
}
