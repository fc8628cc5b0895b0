/*
 * Spring Data JPA repository for CatalogSummary rows, offering Specification search, a list lookup
 * whose third argument matches locationCode, and a single lookup by item key.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatalogSummary;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface CatalogSummaryRepository extends JpaRepository<CatalogSummary,Long>,JpaSpecificationExecutor<CatalogSummary> {

	List<CatalogSummary> findByDomainAndCountryCodeAndLocationCode(String domain, String countryCode, String stdCode);

	CatalogSummary findByItemId(String itemId);

}
