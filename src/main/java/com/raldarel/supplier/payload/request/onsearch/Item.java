/*
 * Models one catalog item as Jackson reads it, ignoring unknown JSON keys. Nested types carry the
 * descriptor, price, quantity, creator and cancellation, return and replacement terms. String
 * lists hold category, fulfillment, payment and location IDs.
 */
package com.raldarel.supplier.payload.request.onsearch;

import com.raldarel.supplier.payload.request.selectinit.SelectTag;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.util.ArrayList;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item {

    private String id;

    private ProvidersDescriptor descriptor;

    private ItemPrice price;

    /**
     * Snake_case names match the JSON keys directly under Jackson's default naming.
     */
    private ArrayList<String> category_ids;

    private ArrayList<String> fulfillment_ids;

    private ArrayList<String> payment_ids;

    private ArrayList<String> location_ids;

    private Quantity quantity;

    private ArrayList<SelectTag> tags;

    private ItemCreator creator;

    private ArrayList<ItemCancellationTerm> cancellation_terms;

    private ArrayList<ItemReturnTerms> return_terms;

    private ArrayList<ReplacementTerms> replacement_terms;

    /**
     * Primitives, so both read false when the JSON omits them.
     */
    private boolean matched;
    private boolean recommended;

}
