/*
 * Spring Data JPA repository giving CRUD access to Attachment rows keyed by String ids.
 */
package com.raldarel.supplier.igm.repository;

import com.raldarel.supplier.igm.entities.Attachment;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AttachmentRepository
  extends JpaRepository<Attachment, String> {

}
