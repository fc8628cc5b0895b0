/*
 * JPA entity for the user_address table, holding one postal address, its contact number and its
 * tag for a user, with a default flag and timestamps.
 */
package com.raldarel.supplier.user.entities;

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
@Table(name = "user_address")
public class UserAddress {

    @Id
    private String id;

    /**
     * Many addresses belong to one user through user_id. The user is loaded lazily, so it is read
     * only when accessed inside an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", referencedColumnName = "id")
    private Users user;

    private String firstName;
    private String lastName;
    private String addressOne;
    private String addressTwo;
    private String city;
    private String state;
    private String country;
    private String zipCode;
    private String contactNumber;
    private String tag;
    private Boolean isDefault;
    private LocalDateTime createdAt;
    private LocalDateTime modifiedAt;
}
