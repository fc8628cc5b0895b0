/*
 * A status call as sent: the shared context plus an untyped message, so any message shape is
 * passed on.
 */
package com.raldarel.supplier.payload.request.status;

import com.raldarel.supplier.payload.request.onsearch.Context;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusGatewayRequest {
    private Context context;
    private Object message;
}
