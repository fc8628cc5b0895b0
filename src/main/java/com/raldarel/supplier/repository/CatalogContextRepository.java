/*
 * Spring Data JPA repository for CatalogContext rows; the string-key lookup returns null when no
 * row matches.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatalogContext;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CatalogContextRepository extends JpaRepository<CatalogContext,Long> {

	CatalogContext findByItemContextId(String uniqueContextId);

}
