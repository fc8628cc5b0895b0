/*
 * Spring Data repository for UserAddress rows, queried by owning user.
 */
package com.raldarel.supplier.user.repository;

import com.raldarel.supplier.user.entities.UserAddress;
import com.raldarel.supplier.user.entities.Users;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserAddressRepository extends JpaRepository<UserAddress, String> {
    List<UserAddress> findAllByUser(Users user);
    /**
     * Returns a list, so zero or several defaults per user are both passed through unchanged.
     */
    List<UserAddress> findByUserAndIsDefault(Users user, Boolean isDefault);

}
