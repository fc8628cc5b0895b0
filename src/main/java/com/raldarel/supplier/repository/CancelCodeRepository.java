/*
 * Spring Data repository for CancelCode entities keyed by Long; findByCategory is a derived query
 * returning every row whose category equals the argument.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.CancelCode;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CancelCodeRepository extends JpaRepository<CancelCode, Long> {
    List<CancelCode> findByCategory(String category);
}
