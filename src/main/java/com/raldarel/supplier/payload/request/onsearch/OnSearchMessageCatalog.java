/*
 * Root of the on_search catalog payload: a descriptor plus provider, fulfillment and payment
 * lists, read by Jackson with unknown keys ignored.
 */
package com.raldarel.supplier.payload.request.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnSearchMessageCatalog {
	private ProvidersDescriptor descriptor;
	private ArrayList<Providers> providers;
	private ArrayList<Fulfillment> fulfillments;
	private ArrayList<Payment> payments;
}
