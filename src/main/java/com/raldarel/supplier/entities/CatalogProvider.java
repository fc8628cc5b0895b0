/*
 * JPA entity for the catalog_provider table: a generated integer id, a string itemProviderId, and
 * a provider value stored as jsonb through the Hypersistence JsonType.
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
@Table(name = "catalog_provider")
public class CatalogProvider {

  /**
   * The identity column assigns id when the row is inserted, so it is null beforehand.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Integer id;

  private String itemProviderId;

  /**
   * The field is typed Object, so any value JsonType can write as JSON is accepted.
   */
  @Column(columnDefinition = "jsonb")
  @Type(JsonType.class)
  private Object provider;

  public void setId(final Integer id) {
    this.id = id;
  }

  public void setItemProviderId(final String itemProviderId) {
    this.itemProviderId = itemProviderId;
  }

  public void setProvider(final Object provider) {
    this.provider = provider;
  }


  public Integer getId() {
    return id;
  }

  public String getItemProviderId() {
    return itemProviderId;
  }

  public Object getProvider() {
    return provider;
  }

}
