/*
 * Spring Data JPA repository for CatalogDescriptor rows, looked up by string descriptor key; null
 * when absent.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatalogDescriptor;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CatalogDescriptorRepository extends JpaRepository<CatalogDescriptor,Long> {

	CatalogDescriptor findByItemDescriptorId(String uniqueContextId);

}
