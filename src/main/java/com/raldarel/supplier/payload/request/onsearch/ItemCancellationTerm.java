/*
 * Models a cancellation term read by Jackson, ignoring unknown keys. It pairs a fulfillment state
 * code, reached through two nested wrappers, with a fee and a reason flag.
 */
package com.raldarel.supplier.payload.request.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemCancellationTerm
{

    private FulfillmentState fulfillment_state;

    private ItemCancellationFees cancellation_fee;

    private boolean reason_required;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FulfillmentState
    {
        private FulfillmentStateDescrptor descriptor;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FulfillmentStateDescrptor
    {
        private String code;
    }
}
