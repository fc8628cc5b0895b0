/*
 * One order line: item id, fulfillment and location ids, quantity and tags. InitItem and
 * ConfirmItem extend it, so a field added here appears in all three.
 */
package com.raldarel.supplier.payload.request.selectinit;

import com.raldarel.supplier.payload.request.onsearch.Quantity;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectItem {
    private String id;
    private ArrayList<String> fulfillment_ids;
    private ArrayList<String> location_ids;
    private Quantity quantity;
    private ArrayList<SelectTag> tags;
}
