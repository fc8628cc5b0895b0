/*
 * Spring Data JPA repository for Taxonomies rows, with a lookup of every row sharing one
 * subdomain.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.Taxonomies;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TaxonomiesRepository extends JpaRepository<Taxonomies,Long> {

	List<Taxonomies> findAllBySubDomain(String subdomain);

}
