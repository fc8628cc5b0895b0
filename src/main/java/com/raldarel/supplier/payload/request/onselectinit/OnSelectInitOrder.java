/*
 * Groups provider, items, payments, fulfillments, quote, billing and cancellation terms into one
 * order object; Lombok @Data supplies getters, setters, equals, hashCode and toString.
 */
package com.raldarel.supplier.payload.request.onselectinit;

import com.raldarel.supplier.payload.request.selectinit.Billing;
import com.raldarel.supplier.payload.request.selectinit.SelectProvider;
import lombok.Data;

import java.util.ArrayList;

@Data
public class OnSelectInitOrder {
    /**
     * Provider and billing reuse types from the selectinit package.
     */
    private SelectProvider provider;
    private ArrayList<OnSelectInitItem> items;
    private ArrayList<OnSelectInitPayment> payments;
    private ArrayList<OnSelectInitFulfillment> fulfillments;
    private OnSelectInitQuote quote;
    private Billing billing;
    /**
     * This is a single object kept apart from the fulfillments list, with its own type.
     */
    private OnInitFulfillment fulfillments_init;
    private OnInitCancelation cancellation_terms;
}
