/*
 * Spring Data repository for purchase requests, with fixed finders by user, number, status and
 * type plus JpaSpecificationExecutor for filters built at run time.
 */
package com.raldarel.supplier.user.repository;

import com.raldarel.supplier.user.entities.UserPurchaseRequest;
import com.raldarel.supplier.user.entities.Users;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface UserPurchaseRequestRepository extends JpaRepository<UserPurchaseRequest, String>, JpaSpecificationExecutor<UserPurchaseRequest> {
    /**
     * Single-result finders return null on no match and throw when more than one row matches.
     */
    UserPurchaseRequest findByPrNumberAndStatus(String prNumber, String status);
    List<UserPurchaseRequest> findByUserAndStatus(Users user, String status);
    List<UserPurchaseRequest> findByUser(Users user);
    /**
     * Unlike findByUserAndPrNumber, this returns every request with the number across all users.
     */
    List<UserPurchaseRequest> findByPrNumber(String prNumber);
    UserPurchaseRequest findByUserAndPrNumber(Users user, String prNumber);
    List<UserPurchaseRequest> findByUserAndType(Users user, String type);

    List<UserPurchaseRequest> findByUserAndStatusAndType(Users user, String status, String type);
}
