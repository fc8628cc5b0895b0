/*
 * JPA entity for the catalog_context table: a database-generated integer id, a string
 * itemContextId, and an arbitrary context value kept in a jsonb column through the Hypersistence
 * JsonType.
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
@Table(name = "catalog_context")
public class CatalogContext {

  /**
   * With IDENTITY generation, id stays null until the row is inserted and the database assigns it.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Integer id;

  private String itemContextId;

  /**
   * The field is declared as Object, so any value JsonType can write as JSON can be stored here.
   */
  @Column(columnDefinition = "jsonb")
  @Type(JsonType.class)
  private Object context;

  public Integer getId() {
    return id;
  }

  public String getItemContextId() {
    return itemContextId;
  }

  public Object getContext() {
    return context;
  }

  public void setId(final Integer id) {
    this.id = id;
  }

  public void setItemContextId(final String itemContextId) {
    this.itemContextId = itemContextId;
  }

  public void setContext(final Object context) {
    this.context = context;
  }

}
