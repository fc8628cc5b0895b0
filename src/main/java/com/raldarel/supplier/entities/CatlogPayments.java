/*
 * Holds payment details for an item as a JSON document in the catlog_payments table, next to a
 * string lookup key. Hibernate stores the payments object as jsonb via JsonType, and the identity
 * id is set by the database.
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
import lombok.NoArgsConstructor;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "catlog_payments")
@Getter

@NoArgsConstructor
public class CatlogPayments {


	/**
	 * Populated by the database at insert time, so new instances should leave it null.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String itemPaymentsId;
	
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

	public void setId(Integer id) {
		this.id = id;
	}

	public void setItemPaymentsId(String itemPaymentsId) {
		this.itemPaymentsId = itemPaymentsId;
	}

	public void setPayments(Object payments) {
		this.payments = payments;
	}
	
	
}
