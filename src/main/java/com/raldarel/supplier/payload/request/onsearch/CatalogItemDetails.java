/*
 * Holds catalog item parts as untyped Objects, so any JSON shape binds; Lombok generates
 * accessors.
 */
package com.raldarel.supplier.payload.request.onsearch;

import lombok.Data;

@Data
public class CatalogItemDetails {

    private Object context;

    private Object descriptor;

    private Object fulfillments;

    private Object payments;
    private Object provider;
    private Object providerItem;
}
