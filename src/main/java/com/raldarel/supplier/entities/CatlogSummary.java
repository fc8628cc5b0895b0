/*
 * Flattened, column-per-field view of a catalog item in the catlog_summary table, unlike the other
 * catalog entities, which keep whole JSON documents. Each field is a plain scalar column with no
 * JSON mapping, so it can be filtered and sorted directly in SQL. The id comes from a database
 * identity column.
 */
package com.raldarel.supplier.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "catlog_summary")
@Getter

@NoArgsConstructor
public class CatlogSummary {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

    /**
     * No validation is applied to the domain, sub-domain, country or location codes; whatever the
     * caller sets is stored as is.
     */
    private String domain;

    private String subDomain;

    private String countryCode;

    private String locationCode;

    private String itemId;

    private String itemName;

    private String itemShortDesc;

    private String itemPriceCurrency;

    /**
     * Boxed Double, so a missing price is stored as SQL NULL rather than 0; being floating point,
     * a value such as 0.1 is not held exactly.
     */
    private Double itemPriceValue;

    /**
     * A single string column, so several category ids must be joined into one value by whoever
     * fills it; this class does not split them.
     */
    private String itemCategoryIds;

    private String itemProviderName;

	public Integer getId() {
		return id;
	}

	public String getDomain() {
		return domain;
	}

	public String getSubDomain() {
		return subDomain;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemShortDesc() {
		return itemShortDesc;
	}

	public String getItemPriceCurrency() {
		return itemPriceCurrency;
	}

	public Double getItemPriceValue() {
		return itemPriceValue;
	}

	public String getItemCategoryIds() {
		return itemCategoryIds;
	}

	public String getItemProviderName() {
		return itemProviderName;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setSubDomain(String subDomain) {
		this.subDomain = subDomain;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemShortDesc(String itemShortDesc) {
		this.itemShortDesc = itemShortDesc;
	}

	public void setItemPriceCurrency(String itemPriceCurrency) {
		this.itemPriceCurrency = itemPriceCurrency;
	}

	public void setItemPriceValue(Double itemPriceValue) {
		this.itemPriceValue = itemPriceValue;
	}

	public void setItemCategoryIds(String itemCategoryIds) {
		this.itemCategoryIds = itemCategoryIds;
	}

	public void setItemProviderName(String itemProviderName) {
		this.itemProviderName = itemProviderName;
	}
    
    
    
    
}
