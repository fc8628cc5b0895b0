/*
 * A cancel call as sent: the shared context plus an untyped message, so any JSON shape passes
 * through.
 */
package com.raldarel.supplier.payload.request.cancel;

import com.raldarel.supplier.payload.request.onsearch.Context;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CancelGatwayRequest {
    private Context context;
    private Object message;
}
