/*
 * Spring Data repository for punchout items, offering only the inherited CRUD and paging methods.
 */
package com.raldarel.supplier.user.repository;

import com.raldarel.supplier.user.entities.UserPunchoutItem;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserPunchoutItemRepository extends JpaRepository<UserPunchoutItem, String> {
}
