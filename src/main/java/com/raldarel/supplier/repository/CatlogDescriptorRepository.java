/*
 * Spring Data JPA repository for CatlogDescriptor rows with Long primary keys.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatlogDescriptor;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CatlogDescriptorRepository extends JpaRepository<CatlogDescriptor, Long> {


	/**
	 * Query derived from the method name; more than one matching row throws.
	 */
	public CatlogDescriptor findByItemDescriptorId(String itemDescriptorId);
}
