/*
 * A message in a ticket thread. It owns the ticket_id column and is the inverse side for its
 * attachments.
 */
package com.raldarel.supplier.igm.entities;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "ticket_message")
public class TicketMessage {

	@Id
	private String id;

	private String sender;
	private String senderName;
	/**
	 * The text column type removes the default varchar length limit for long message bodies.
	 */
	@Column(columnDefinition = "text")
	private String message;
	private String assignedTo;
	private String code;
	private String lastActionId;
	private LocalDateTime createdAt;

	@ManyToOne
	@JoinColumn(name = "ticket_id")
	private Ticket ticket;

	/**
	 * No fetch type is given, so attachments load lazily, the one-to-many default, unlike Ticket's
	 * eager collections; cascade ALL saves them with the message.
	 */
	@OneToMany(mappedBy = "message", cascade = CascadeType.ALL)
	private List<Attachment> attachments;
}
