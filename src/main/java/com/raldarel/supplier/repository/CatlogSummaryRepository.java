/*
 * Spring Data JPA repository for CatlogSummary rows, with single lookup by itemId and filtered
 * listing by domain and location.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatlogSummary;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CatlogSummaryRepository extends JpaRepository<CatlogSummary, Long> {

	/**
	 * Returns null if no row matches.
	 */
	public CatlogSummary findByItemId(String itemId);

	/**
	 * All three values must match (AND); returns an empty list when none match.
	 */
	public List<CatlogSummary> findByDomainAndCountryCodeAndLocationCode(String domain, String countryCode,
			String locationCode);
}
