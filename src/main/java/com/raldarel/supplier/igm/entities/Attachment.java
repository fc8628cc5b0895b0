/*
 * A file attached to a ticket message, recorded by name, type and path; this table holds no file
 * content.
 */
package com.raldarel.supplier.igm.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "attachment")
public class Attachment {

	@Id
	private String id;

	private String fileName;
	private String fileType;
	private String filePath;

	/**
	 * Owning side of TicketMessage.attachments: the message_id column is written from this field.
	 */
	@ManyToOne
	@JoinColumn(name = "message_id")
	private TicketMessage message;
}
