/*
 * JPA entity for the catalog_payments table: a generated integer id, a string itemPaymentsId, and
 * a payments value held in a jsonb column through the Hypersistence JsonType.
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
@Table(name = "catalog_payments")
public class CatalogPayments {

  /**
   * The database fills in id on insert, so a new instance carries null until it is saved.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Integer id;

  private String itemPaymentsId;

  /**
   * The field is typed Object, so the structure of the JSON is not checked by this class.
   */
  @Column(columnDefinition = "jsonb")
  @Type(JsonType.class)
  private Object payments;

  public Integer getId() {
    return id;
  }

  public String getItemPaymentsId() {
    return itemPaymentsId;
  }

  public Object getPayments() {
    return payments;
  }

  public void setId(final Integer id) {
    this.id = id;
  }

  public void setItemPaymentsId(final String itemPaymentsId) {
    this.itemPaymentsId = itemPaymentsId;
  }

  public void setPayments(final Object payments) {
    this.payments = payments;
  }

}
