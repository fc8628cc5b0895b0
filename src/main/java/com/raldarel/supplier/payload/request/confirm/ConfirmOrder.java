/*
 * The order of a confirm: the selected provider and lines, billing, payments and tags, plus the
 * id, state and timestamps that a confirm adds. Fulfillments and quote stay untyped and are held
 * as generic maps and lists; unknown keys are dropped.
 */
package com.raldarel.supplier.payload.request.confirm;

import com.raldarel.supplier.payload.request.selectinit.Billing;
import com.raldarel.supplier.payload.request.selectinit.SelectProvider;
import com.raldarel.supplier.payload.request.selectinit.SelectTag;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmOrder {
    private String id;
    private String state;
    private SelectProvider provider;
    private ArrayList<ConfirmItem> items;
    private Billing billing;
    private ArrayList<Object> fulfillments;
    private Object quote;
    private ArrayList<ConfirmPayment> payments;
    private ArrayList<SelectTag> tags;
    private String created_at;
    private String updated_at;
}
