/*
 * Spring Data repository for CategoryTaxonomy keyed by Long; findByDomain returns the single
 * matching entity, or null when none exists.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CategoryTaxonomy;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CategoryTaxonomyRepository extends JpaRepository<CategoryTaxonomy,Long> {
   CategoryTaxonomy findByDomain(String domain);
}
