/*
 * Keeps a provider description as JSON in catlog_provider, keyed by a string provider id. The
 * provider field is written to a jsonb column through JsonType, and the integer id is taken from a
 * database identity column.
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
@Table(name = "catlog_provider")
@Getter

@NoArgsConstructor
public class CatlogProvider {


	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String itemProviderId;
	
	/**
	 * columnDefinition only shapes generated DDL; the JsonType binding is what sends the value to
	 * the database as JSON.
	 */
	@Column(columnDefinition = "jsonb")
	@Type(JsonType.class)
	private Object provider;

	public Integer getId() {
		return id;
	}

	public String getItemProviderId() {
		return itemProviderId;
	}

	public Object getProvider() {
		return provider;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setItemProviderId(String itemProviderId) {
		this.itemProviderId = itemProviderId;
	}

	public void setProvider(Object provider) {
		this.provider = provider;
	}
	
	
}
