/*
 * JPA entity for the user_punchout_initiate_response table, keeping the raw response of a punchout
 * initiation for a user together with its buyer cookie.
 */
package com.raldarel.supplier.user.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.FetchType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "user_punchout_initiate_response")
public class UserPunchoutInitiateResponse {

    @Id
    private String id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", referencedColumnName = "id")
    private Users user;

    private String buyerCookie;
    /**
     * A text column holds the whole response instead of a length-limited varchar.
     */
    @Column(columnDefinition = "text")
    private String response;
    private LocalDateTime createdAt;
}
