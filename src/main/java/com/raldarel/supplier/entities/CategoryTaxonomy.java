/*
 * JPA entity that pairs a domain string with its whole category tree, held in one jsonb column.
 */
package com.raldarel.supplier.entities;

import io.hypersistence.utils.hibernate.type.json.JsonType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Type;

/**
 * The category taxonomy of one domain, kept as JSON.
 */
@Getter
@Setter
@Entity
@Table(name = "category_taxonomy")
public class CategoryTaxonomy {

  /**
   * IDENTITY leaves the id to the database on insert.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  private String domain;

  /**
   * JsonType converts the field to JSON on write and back on read; columnDefinition makes schema
   * generation create a jsonb column.
   */
  @Column(columnDefinition = "jsonb")
  @Type(JsonType.class)
  private Object taxonomy;
}
