/*
 * Spring Data JPA repository for CatalogFulfillments rows, looked up by string fulfillments key;
 * null when absent.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatalogFulfillments;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CatalogFulfillmentsRepository extends JpaRepository<CatalogFulfillments,Long> {

	CatalogFulfillments findByItemFulfillmentsId(String uniqueContextId);

}
