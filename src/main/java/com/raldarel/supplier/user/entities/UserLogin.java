/*
 * JPA entity for table user_login, recording one login session of a user with its start and end
 * times and a session id. UserLoginRepository treats a row as active when loginTimestamp and
 * sessionId are set and logoutTimestamp is null, so setting the logout time is what ends a session
 * for that query.
 */
package com.raldarel.supplier.user.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

@Entity
@Table(name = "user_login")
public class UserLogin {
    @Id
    private String id;

    /**
     * Lazily fetched owner; the active-login query filters on user.id through this join column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", referencedColumnName = "id")
    private Users user;
    private LocalDateTime loginTimestamp;
    /**
     * Left null while the session is open; setting it removes the row from
     * findActiveUserLoginByUserId results.
     */
    private LocalDateTime logoutTimestamp;

    /**
     * findBySessionId expects this to match at most one row.
     */
    private String sessionId;

    public String getId() {
        return id;
    }

    public Users getUser() {
        return user;
    }

    public LocalDateTime getLoginTimestamp() {
        return loginTimestamp;
    }

    public LocalDateTime getLogoutTimestamp() {
        return logoutTimestamp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser(Users user) {
        this.user = user;
    }

    public void setLoginTimestamp(LocalDateTime loginTimestamp) {
        this.loginTimestamp = loginTimestamp;
    }

    public void setLogoutTimestamp(LocalDateTime logoutTimestamp) {
        this.logoutTimestamp = logoutTimestamp;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
