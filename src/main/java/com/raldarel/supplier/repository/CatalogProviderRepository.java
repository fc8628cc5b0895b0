/*
 * Spring Data JPA repository for CatalogProvider rows, looked up by string provider key; null when
 * absent.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatalogProvider;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CatalogProviderRepository extends JpaRepository<CatalogProvider,Long> {

	CatalogProvider findByItemProviderId(String itemProviderId);

}
