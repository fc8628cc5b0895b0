/*
 * The order of an init: the select's provider, lines and tags, plus billing, fulfillments with
 * delivery tags, and payments typed as OnInitPayment.
 */
package com.raldarel.supplier.payload.request.selectinit;

import com.raldarel.supplier.payload.request.onselectinit.OnInitPayment;

import java.util.ArrayList;

import lombok.Data;

@Data
public class InitOrder {
    private InitProvider provider;
    private ArrayList<InitItem> items;
    private Billing billing;
    private ArrayList<InitFulfilment> fulfillments;
    private ArrayList<OnInitPayment> payments;
    private ArrayList<SelectTag> tags;
}
