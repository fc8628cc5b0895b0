/*
 * JPA entity for the catalog_fulfillments table: a generated integer id, a string
 * itemFulfillmentsId, and a fulfillments value stored as jsonb through the Hypersistence JsonType.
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
@Table(name = "catalog_fulfillments")
public class CatalogFulfillments {

  /**
   * The id is produced by the database's identity column and stays null until the first insert.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Integer id;

  private String itemFulfillmentsId;

  /**
   * The field is typed Object, so any JSON-writable value, such as a list or a map, fits the
   * column.
   */
  @Column(columnDefinition = "jsonb")
  @Type(JsonType.class)
  private Object fulfillments;

  public void setId(final Integer id) {
    this.id = id;
  }

  public void setItemFulfillmentsId(final String itemFulfillmentsId) {
    this.itemFulfillmentsId = itemFulfillmentsId;
  }

  public void setFulfillments(final Object fulfillments) {
    this.fulfillments = fulfillments;
  }

  public Integer getId() {
    return id;
  }

  public String getItemFulfillmentsId() {
    return itemFulfillmentsId;
  }

  public Object getFulfillments() {
    return fulfillments;
  }

}
