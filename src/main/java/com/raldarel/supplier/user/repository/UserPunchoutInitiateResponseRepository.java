/*
 * Spring Data repository for punchout-initiate responses; the finder derives from the buyerCookie
 * property and returns null when none match.
 */
package com.raldarel.supplier.user.repository;

import com.raldarel.supplier.user.entities.UserPunchoutInitiateResponse;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserPunchoutInitiateResponseRepository extends JpaRepository<UserPunchoutInitiateResponse, String> {
    UserPunchoutInitiateResponse findByBuyerCookie(String cookie);
}
