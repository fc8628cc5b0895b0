/*
 * Spring Data JPA repository for CatlogProvider rows, keyed by Long ids.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatlogProvider;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CatlogProviderRepository extends JpaRepository<CatlogProvider, Long> {

	/**
	 * Returns null when no row matches.
	 */
	public CatlogProvider findByItemProviderId(String itemProviderId);
}
