/*
 * Spring Data repository for UserOrder, adding JpaSpecificationExecutor so callers can combine
 * filters at run time beyond these fixed user, status and poNumber finders.
 */
package com.raldarel.supplier.user.repository;

import com.raldarel.supplier.user.entities.UserOrder;
import com.raldarel.supplier.user.entities.Users;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface UserOrderRepository extends JpaRepository<UserOrder, String>, JpaSpecificationExecutor<UserOrder> {
    List<UserOrder> findByUser(Users user);
    List<UserOrder> findByUserAndStatus(Users user, String status);
    List<UserOrder> findByUserAndPoNumber(Users user, String poNumber);
    List<UserOrder> findByUserAndStatusAndPoNumber(Users user, String status, String poNumber);
}
