/*
 * Spring Data repository for organisations; findByDomain returns null when no domain matches.
 */
package com.raldarel.supplier.user.repository;

import com.raldarel.supplier.user.entities.UserOrg;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserOrgRepository extends JpaRepository<UserOrg, String> {
    UserOrg findByDomain(String domain);
}
