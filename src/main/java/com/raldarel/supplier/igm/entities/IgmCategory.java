/*
 * JPA entity mapped to the igm_category table. Each row holds a category and sub-category pair
 * with its illustration text, np, sub-category code and enums value, all stored as strings and
 * exposed through plain getters and setters.
 */
package com.raldarel.supplier.igm.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "igm_category")
public class IgmCategory {
	/**
	 * The database identity column assigns this on insert, so a new entity keeps null here until
	 * it is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String category;
	private String subCategory;
	private String illustration;
	private String np;
	private String subCatCode;
	/**
	 * IssueService finds a category by matching this value against a ticket's issue id, then uses
	 * subCategory and illustration as the issue's short and long descriptions.
	 */
	private String enums;

	public Integer getId() {
		return id;
	}
	public String getCategory() {
		return category;
	}
	public String getSubCategory() {
		return subCategory;
	}
	public String getIllustration() {
		return illustration;
	}
	public String getNp() {
		return np;
	}
	public String getSubCatCode() {
		return subCatCode;
	}
	public String getEnums() {
		return enums;
	}

	public void setId(final Integer id) {
		this.id = id;
	}
	public void setCategory(final String category) {
		this.category = category;
	}
	public void setSubCategory(final String subCategory) {
		this.subCategory = subCategory;
	}
	public void setIllustration(final String illustration) {
		this.illustration = illustration;
	}
	public void setNp(final String np) {
		this.np = np;
	}
	public void setSubCatCode(final String subCatCode) {
		this.subCatCode = subCatCode;
	}
	public void setEnums(final String enums) {
		this.enums = enums;
	}
}
