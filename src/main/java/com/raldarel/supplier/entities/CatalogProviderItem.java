/*
 * JPA entity for the catalog_provider_item table: a generated integer id, a string itemId, and an
 * item value stored in a jsonb column through the Hypersistence JsonType.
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
@Table(name = "catalog_provider_item")
public class CatalogProviderItem {
  /**
   * The database generates id on insert, and it stays null on unsaved instances.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Integer id;

  private String itemId;

  /**
   * The field is typed Object, so the item's JSON shape is not fixed here.
   */
  @Column(columnDefinition = "jsonb")
  @Type(JsonType.class)
  private Object item;

  public Integer getId() {
    return id;
  }

  public String getItemId() {
    return itemId;
  }

  public Object getItem() {
    return item;
  }

  public void setId(final Integer id) {
    this.id = id;
  }

  public void setItemId(final String itemId) {
    this.itemId = itemId;
  }

  public void setItem(final Object item) {
    this.item = item;
  }

}
