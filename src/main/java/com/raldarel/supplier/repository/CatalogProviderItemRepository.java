/*
 * Spring Data JPA repository for CatalogProviderItem rows, looked up by string item key; null when
 * absent.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatalogProviderItem;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CatalogProviderItemRepository extends JpaRepository<CatalogProviderItem,Long> {

	CatalogProviderItem findByItemId(String itemId);

}
