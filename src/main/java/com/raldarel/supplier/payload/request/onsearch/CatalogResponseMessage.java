/*
 * Holds one acknowledgement read from JSON; unknown fields are ignored instead of failing.
 */
package com.raldarel.supplier.payload.request.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CatalogResponseMessage {
    private CatalogResponseAck ack;
}
