/*
 * Maps a row of catlog_fulfillments: a string key plus a fulfillments payload stored as JSON.
 * JsonType turns the Object field into jsonb on write and back into a Java value on read, and the
 * id is generated by the database.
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
@Table(name = "catlog_fulfillments")
@Getter

@NoArgsConstructor
public class CatlogFulfillments {


	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * The mapping declares no uniqueness here, so nothing in this class stops two rows sharing the
	 * same key.
	 */
	private String itemFulfillmentsId;
	
	@Column(columnDefinition = "jsonb")
	@Type(JsonType.class)
	private Object fulfillments;

	public Integer getId() {
		return id;
	}

	public String getItemFulfillmentsId() {
		return itemFulfillmentsId;
	}

	public Object getFulfillments() {
		return fulfillments;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setItemFulfillmentsId(String itemFulfillmentsId) {
		this.itemFulfillmentsId = itemFulfillmentsId;
	}

	public void setFulfillments(Object fulfillments) {
		this.fulfillments = fulfillments;
	}
	
	
}
