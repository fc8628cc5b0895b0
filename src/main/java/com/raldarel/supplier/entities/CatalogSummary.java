/*
 * JPA entity for the catalog_summary table, one flat row per item. It holds location keys (domain,
 * sub-domain, country code, location code), the item's id, name, short description and price, the
 * provider name, quantity, image, and two JSON-valued fields. Those two JSON fields are kept in
 * plain text columns rather than jsonb. The class has only accessors; nothing shown here fills or
 * reads the fields.
 */
package com.raldarel.supplier.entities;

import io.hypersistence.utils.hibernate.type.json.JsonType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "catalog_summary")
public class CatalogSummary {

  /**
   * Assigned by the database identity column on insert, and null until then.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Integer id;

  private String domain;

  private String subDomain;

  private String countryCode;

  private String locationCode;

  private String itemId;

  private String itemName;

  private String itemShortDesc;

  /**
   * Currency and amount are stored as separate columns, so a price comparison is only meaningful
   * between rows with the same currency.
   */
  private String itemPriceCurrency;

  /**
   * The Double wrapper lets a missing price stay null instead of becoming 0.0.
   */
  private Double itemPriceValue;

  // Kept as text, so that a CONTAINS search can lower-case it and match inside it.
  @Column(columnDefinition = "text")
  @Type(JsonType.class)
  private Object itemCategoryIds;

  private String itemProviderName;

  /**
   * Long rather than long, so an unknown quantity is stored as null, which is distinct from 0.
   */
  private Long itemQuantity;

  private String itemImage;

  /**
   * Like itemCategoryIds, this JSON is written into a text column. Database JSON operators
   * therefore do not apply to it without a cast.
   */
  @Column(columnDefinition = "text")
  @Type(JsonType.class)
  private Object paymentFulfillment;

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

  public Object getItemCategoryIds() {
    return itemCategoryIds;
  }

  public String getItemProviderName() {
    return itemProviderName;
  }

  public Long getItemQuantity() {
    return itemQuantity;
  }


  public String getItemImage() {
    return itemImage;
  }

  public Object getPaymentFulfillment() {
    return paymentFulfillment;
  }

  public void setId(final Integer id) {
    this.id = id;
  }

  public void setDomain(final String domain) {
    this.domain = domain;
  }

  public void setSubDomain(final String subDomain) {
    this.subDomain = subDomain;
  }

  public void setCountryCode(final String countryCode) {
    this.countryCode = countryCode;
  }

  public void setLocationCode(final String locationCode) {
    this.locationCode = locationCode;
  }

  public void setItemId(final String itemId) {
    this.itemId = itemId;
  }

  public void setItemName(final String itemName) {
    this.itemName = itemName;
  }

  public void setItemShortDesc(final String itemShortDesc) {
    this.itemShortDesc = itemShortDesc;
  }

  public void setItemPriceCurrency(final String itemPriceCurrency) {
    this.itemPriceCurrency = itemPriceCurrency;
  }

  public void setItemPriceValue(final Double itemPriceValue) {
    this.itemPriceValue = itemPriceValue;
  }

  public void setItemCategoryIds(final Object itemCategoryIds) {
    this.itemCategoryIds = itemCategoryIds;
  }

  public void setItemProviderName(final String itemProviderName) {
    this.itemProviderName = itemProviderName;
  }

  public void setItemQuantity(final Long itemQuantity) {
    this.itemQuantity = itemQuantity;
  }


  public void setItemImage(final String itemImage) {
    this.itemImage = itemImage;
  }

  public void setPaymentFulfillment(final Object paymentFulfillment) {
    this.paymentFulfillment = paymentFulfillment;
  }

}
