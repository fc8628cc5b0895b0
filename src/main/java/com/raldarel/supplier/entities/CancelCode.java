/*
 * JPA entity stored in the cancel_code table, where each row pairs a category and a code with a
 * reason text, read and written through plain getters and setters.
 */
package com.raldarel.supplier.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "cancel_code")
public class CancelCode {

	/**
	 * The database fills this identity column on insert, so a new instance keeps a null id until
	 * it is persisted.
	 */
	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY) // Auto-generated ID
    private Integer id;

    private String category;

    private String code;

    private String reason;

	public Integer getId() {
		return id;
	}

	public String getCategory() {
		return category;
	}

	public String getCode() {
		return code;
	}

	public String getReason() {
		return reason;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
    
    
}
