/*
 * The select payload: a context, an order message, and billing at the top level beside them.
 */
package com.raldarel.supplier.payload.request.selectinit;

import com.raldarel.supplier.payload.request.onsearch.Context;
import com.raldarel.supplier.payload.request.onsearch.Fulfillment;
import com.raldarel.supplier.payload.request.onsearch.Payment;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import lombok.Data;

/**
 * The select sent to the seller, with the billing that the init built from it needs.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectItemRequest {
    private Context context;
    private Message message;
    /**
     * Billing sits outside message, so SelectItemGatwayRequest, which reuses only Message, leaves
     * billing out of what is sent.
     */
    private Billing billing;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Message {
        private Order order;
    }

    /**
     * Fulfillments here use onsearch.Fulfillment, while InitOrder switches to InitFulfilment,
     * which adds delivery tags.
     */
    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Order {
        private SelectProvider provider;
        private ArrayList<SelectItem> items;
        private ArrayList<Fulfillment> fulfillments;
        private ArrayList<Payment> payments;
        private ArrayList<SelectTag> tags;
    }
}
