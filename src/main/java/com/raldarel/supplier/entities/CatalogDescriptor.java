/*
 * JPA entity for the catalog_descriptor table: a generated integer id, a string itemDescriptorId,
 * and a descriptor value stored as jsonb through the Hypersistence JsonType.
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
@Table(name = "catalog_descriptor")
public class CatalogDescriptor {

  /**
   * The database assigns id on insert, so it is null on a new, unsaved instance.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Integer id;

  private String itemDescriptorId;

  /**
   * The field is typed Object, so the shape of the stored JSON is not fixed by this class.
   */
  @Column(columnDefinition = "jsonb")
  @Type(JsonType.class)
  private Object descriptor;

  public Integer getId() {
    return id;
  }

  public String getItemDescriptorId() {
    return itemDescriptorId;
  }

  public Object getDescriptor() {
    return descriptor;
  }

  public void setId(final Integer id) {
    this.id = id;
  }

  public void setItemDescriptorId(final String itemDescriptorId) {
    this.itemDescriptorId = itemDescriptorId;
  }

  public void setDescriptor(final Object descriptor) {
    this.descriptor = descriptor;
  }

}
