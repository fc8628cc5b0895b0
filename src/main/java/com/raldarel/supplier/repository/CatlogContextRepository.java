/*
 * Spring Data JPA repository for CatlogContext rows, keyed by Long ids.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatlogContext;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CatlogContextRepository extends JpaRepository<CatlogContext, Long> {

	/**
	 * Returns null when no row matches.
	 */
	public CatlogContext findByItemContextId(String itemContextId);
}
