/*
 * Spring Data JPA repository for CatalogPayments rows, looked up by string payments key; null when
 * absent.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CatalogPayments;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CatalogPaymentsRepository extends JpaRepository<CatalogPayments,Long> {

	CatalogPayments findByItemPaymentsId(String uniqueContextId);

}
