/*
 * Spring Data repository for login sessions, with an explicit JPQL query for the currently open
 * session.
 */
package com.raldarel.supplier.user.repository;

import com.raldarel.supplier.user.entities.UserLogin;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface UserLoginRepository extends JpaRepository<UserLogin, String> {
    /**
     * Active means logged in, not logged out and holding a session id; several open rows for one
     * user make this Optional lookup throw.
     */
    @Query("SELECT ul FROM UserLogin ul WHERE ul.loginTimestamp IS NOT NULL AND ul.logoutTimestamp IS NULL AND ul.sessionId IS NOT NULL AND ul.user.id = :userId")
    Optional<UserLogin> findActiveUserLoginByUserId(String userId);

    UserLogin findBySessionId(String sessionId);
}
