/*
 * Spring Data repository for UserCart rows, filtered by user, status, type and the isDeletd flag.
 */
package com.raldarel.supplier.user.repository;

import com.raldarel.supplier.user.entities.UserCart;
import com.raldarel.supplier.user.entities.Users;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserCartRepository extends JpaRepository<UserCart, String> {
    List<UserCart> findByUserAndIsDeletd(Users user, Boolean isDeletd);

    /**
     * Single-result finders return null when nothing matches and throw if several rows match.
     */
    UserCart findByIdAndStatus(String id, String status);

    List<UserCart> findByUserAndStatus(Users user, String status);

    UserCart findByUserAndStatusAndIsDeletd(Users user, String status, Boolean isDeletd);

    List<UserCart> findByUserAndIsDeletdAndType(Users user, Boolean isDeletd, String type);
}
