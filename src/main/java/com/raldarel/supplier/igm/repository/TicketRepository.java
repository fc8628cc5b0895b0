/*
 * Spring Data JPA repository for Ticket with String ids. It also runs Specification queries and
 * has derived queries that list tickets by createdBy or by assignedTo.
 */
package com.raldarel.supplier.igm.repository;

import com.raldarel.supplier.igm.entities.Ticket;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface TicketRepository
  extends JpaRepository<Ticket, String>, JpaSpecificationExecutor<Ticket> {
	
	List<Ticket> findByCreatedBy(String createdBy);
	
	List<Ticket> findByAssignedTo(String assignedTo);
	
}
