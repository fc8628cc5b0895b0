/*
 * Spring Data JPA repository for IgmCategory, with derived queries on the category and
 * sub-category pair or on enums.
 */
package com.raldarel.supplier.igm.repository;

import com.raldarel.supplier.igm.entities.IgmCategory;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IgmCategoryRepository extends JpaRepository<IgmCategory, Integer> {
	IgmCategory findByCategoryAndSubCategory(String category, String subCategory);
	IgmCategory findByEnums(String enums);
}
