/*
 * Spring Data JPA repository for CatlogFulfillments rows with Long primary keys.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatlogFulfillments;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CatlogFulfillmentsRepository extends JpaRepository<CatlogFulfillments, Long> {

	/**
	 * Single-result lookup by itemFulfillmentsId; null if no row matches.
	 */
	public CatlogFulfillments findByItemFulfillmentsId(String itemFulfillmentsId);
}
