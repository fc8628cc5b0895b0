/*
 * A ticket row that owns two child collections, items and messages. Both children hold the
 * ticket_id foreign key and are saved, merged and removed with the ticket.
 */
package com.raldarel.supplier.igm.entities;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Items and messages are loaded with the ticket, since IssueService reads them on its own thread
 * after the request's session is gone.
 */
@Getter
@Setter
@Entity
@Table(name = "ticket")
public class Ticket {

	/**
	 * The caller assigns the id; no generator is declared.
	 */
	@Id
	private String id;

	private String category;
	private String subCategory;
	private String title;
	private String pr;
	private String po;
	private String bppid;
	private String bppurl;
	private String assignedTo;
	private String createdBy;
	private String status;
	private String issueId;
	private LocalDateTime createdAt;

	/**
	 * mappedBy makes TicketItem.ticket the owner, so each item must have its ticket set or its
	 * ticket_id stays null; SUBSELECT loads the items of every ticket from one query with a single
	 * extra select.
	 */
	@OneToMany(mappedBy = "ticket", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SUBSELECT)
	private List<TicketItem> items;

	@OneToMany(mappedBy = "ticket", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SUBSELECT)
	private List<TicketMessage> messages;
}
