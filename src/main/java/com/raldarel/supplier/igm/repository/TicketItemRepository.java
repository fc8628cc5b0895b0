/*
 * Spring Data JPA repository giving CRUD access to TicketItem rows keyed by String ids.
 */
package com.raldarel.supplier.igm.repository;

import com.raldarel.supplier.igm.entities.TicketItem;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TicketItemRepository
  extends JpaRepository<TicketItem, String> {

}
