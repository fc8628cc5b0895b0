/*
 * Spring Data JPA repository for CatlogProviderItem rows with Long ids.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatlogProviderItem;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CatlogProviderItemRepository extends JpaRepository<CatlogProviderItem, Long> {

	/**
	 * Looks up by the itemId string, not the Long primary key.
	 */
	public CatlogProviderItem findByItemId(String itemId);
}
