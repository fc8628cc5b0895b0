/*
 * One item id linked to a ticket; Ticket.items maps to the ticket_id join column declared here.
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
@Table(name = "ticket_item")
public class TicketItem {

	@Id
	private String id;

	private String itemId;

	@ManyToOne
	@JoinColumn(name = "ticket_id")
	private Ticket ticket;
}
