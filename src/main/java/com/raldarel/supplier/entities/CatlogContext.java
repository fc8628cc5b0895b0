/*
 * Persists a JSON context document together with a string item key as one row of the
 * catlog_context table. Hibernate writes the context field into a jsonb column through the
 * Hypersistence JsonType, and the database assigns the id on insert.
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
@Table(name = "catlog_context")
@Getter

@NoArgsConstructor
public class CatlogContext  {


	/**
	 * Null until persisted; with IDENTITY, Hibernate must insert the row at once to learn this
	 * key.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String itemContextId;
	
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

	public void setId(Integer id) {
		this.id = id;
	}

	public void setItemContextId(String itemContextId) {
		this.itemContextId = itemContextId;
	}

	public void setContext(Object context) {
		this.context = context;
	}
	
	
}
