/*
 * Spring Data JPA repository for CatlogPayments rows, keyed by Long ids.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatlogPayments;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CatlogPaymentsRepository extends JpaRepository<CatlogPayments, Long> {

	/**
	 * Returns null when no row matches.
	 */
	public CatlogPayments findByItemPaymentsId(String itemPaymentsId);
}
