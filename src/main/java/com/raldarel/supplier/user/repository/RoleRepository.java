/*
 * Spring Data repository for Role entities with String keys; findByName returns null when no role
 * matches.
 */
package com.raldarel.supplier.user.repository;

import com.raldarel.supplier.user.entities.Role;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RoleRepository extends JpaRepository<Role, String> {
    Role findByName(String name);
}
