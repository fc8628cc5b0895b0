/*
 * Records a single catalog item as a JSON document in catlog_provider_item, addressed by a string
 * item id. JsonType converts the item object to and from a jsonb column, and the database issues
 * the identity key.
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
@Table(name = "catlog_provider_item")
@Getter
@NoArgsConstructor
public class CatlogProviderItem {


	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String itemId;
	
	/**
	 * Any value Jackson can serialize fits; no schema is enforced on the stored JSON.
	 */
	@Column(columnDefinition = "jsonb")
	@Type(JsonType.class)
	private Object item;

	public Integer getId() {
		return id;
	}

	public String getItemId() {
		return itemId;
	}

	public Object getItem() {
		return item;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItem(Object item) {
		this.item = item;
	}
	
}
