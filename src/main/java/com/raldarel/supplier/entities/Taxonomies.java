/*
 * JPA entity for the taxonomies table. Each row ties a domain and sub-domain to a category, three
 * category levels and a code, all stored as plain strings under a generated integer id. The class
 * has no relations or JSON columns, only accessors.
 */
package com.raldarel.supplier.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "taxonomies")
public class Taxonomies {

  /**
   * With IDENTITY generation the database assigns id on insert, so it is null on a new instance.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Integer id;

  private String domain;

  private String subDomain;

  private String category;

  /**
   * The three level columns are independent. Nothing in this class requires categoryL2 to have a
   * categoryL1, or categoryL3 to have a categoryL2.
   */
  private String categoryL1;

  private String categoryL2;

  private String categoryL3;

  /**
   * A plain string column. This class does not enforce uniqueness, so several rows may share the
   * same code.
   */
  private String code;

  public Integer getId() {
    return id;
  }

  public String getDomain() {
    return domain;
  }

  public String getSubDomain() {
    return subDomain;
  }

  public String getCategory() {
    return category;
  }

  public String getCategoryL1() {
    return categoryL1;
  }

  public String getCategoryL2() {
    return categoryL2;
  }

  public String getCategoryL3() {
    return categoryL3;
  }

  public String getCode() {
    return code;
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

  public void setCategory(final String category) {
    this.category = category;
  }

  public void setCategoryL1(final String categoryL1) {
    this.categoryL1 = categoryL1;
  }

  public void setCategoryL2(final String categoryL2) {
    this.categoryL2 = categoryL2;
  }

  public void setCategoryL3(final String categoryL3) {
    this.categoryL3 = categoryL3;
  }

  public void setCode(final String code) {
    this.code = code;
  }

}
