/*
 * Spring Data JPA repository giving CRUD access to TicketMessage rows keyed by String ids.
 */
package com.raldarel.supplier.igm.repository;

import com.raldarel.supplier.igm.entities.TicketMessage;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TicketMessageRepository
  extends JpaRepository<TicketMessage, String> {

}
