/*
 * Spring Data repository for Users, with lookups by email and organisation.
 */
package com.raldarel.supplier.user.repository;

import com.raldarel.supplier.user.entities.UserOrg;
import com.raldarel.supplier.user.entities.Users;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserRepository extends JpaRepository<Users, String> {
    /**
     * Returns null when absent, while the next finder wraps its result in Optional and also
     * filters on isDeletd.
     */
    Users findByEmail(String email);
    Optional<Users> findByEmailAndIsDeletd(String email, Boolean isDeletd);
    List<Users> findAllByUserOrg(UserOrg userOrg);
}
