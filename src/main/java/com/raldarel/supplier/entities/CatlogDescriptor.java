/*
 * Stores one item descriptor as a JSON value keyed by a string id in the catlog_descriptor table.
 * The descriptor object is serialized to JSON by JsonType and kept in a jsonb column, while the
 * integer id comes from a database identity column.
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
@Table(name = "catlog_descriptor")
@Getter

@NoArgsConstructor
public class CatlogDescriptor {


	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String itemDescriptorId;
	
	/**
	 * Typed as Object, so any serializable structure is accepted and readers must cast the value
	 * they get back.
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

	public void setId(Integer id) {
		this.id = id;
	}

	public void setItemDescriptorId(String itemDescriptorId) {
		this.itemDescriptorId = itemDescriptorId;
	}

	public void setDescriptor(Object descriptor) {
		this.descriptor = descriptor;
	}
	
	
}
