/*
 * Declares one operation that takes a CatalogRequest from the supplier package and returns a
 * Spring ResponseEntity of Object.
 */
package com.raldarel.supplier.service.supplier;

import obvaria.supplier.onsearch.CatalogRequest;

import org.springframework.http.ResponseEntity;

public interface OnSearchSearvice {

    ResponseEntity<Object> processCatalog(CatalogRequest catelogRequest);

}
