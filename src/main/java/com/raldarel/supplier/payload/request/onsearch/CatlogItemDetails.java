/*
 * Carries the six catalog parts of one item (context, descriptor, fulfillments, payments, provider
 * and provider item) as untyped values, matching by name the JSON fields held by the Catlog
 * entities.
 */
package com.raldarel.supplier.payload.request.onsearch;

import lombok.Data;

@Data
public class CatlogItemDetails {


    private Object context;

    private Object descriptor;

    private Object fulfillments;

    private Object payments;

    private Object provider;

    private Object providerItem;

	public Object getContext() {
		return context;
	}

	public Object getDescriptor() {
		return descriptor;
	}

	public Object getFulfillments() {
		return fulfillments;
	}

	public Object getPayments() {
		return payments;
	}

	public Object getProvider() {
		return provider;
	}

	public Object getProviderItem() {
		return providerItem;
	}

	public void setContext(Object context) {
		this.context = context;
	}

	public void setDescriptor(Object descriptor) {
		this.descriptor = descriptor;
	}

	public void setFulfillments(Object fulfillments) {
		this.fulfillments = fulfillments;
	}

	public void setPayments(Object payments) {
		this.payments = payments;
	}

	public void setProvider(Object provider) {
		this.provider = provider;
	}

	public void setProviderItem(Object providerItem) {
		this.providerItem = providerItem;
	}
    
    
}
