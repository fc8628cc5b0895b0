/*
 * JPA entity for a user account, holding its org, its roles, the BCrypt password hash and a
 * soft-delete flag.
 */
package com.raldarel.supplier.user.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * Table "users", since "user" is reserved in PostgreSQL. A user whose isDeletd is true is soft
 * deleted and can be recovered.
 */
@Getter
@Setter
@Entity
@Table(name = "users")
public class Users {

    @Id
    private String id;

    /**
     * Loaded eagerly; mapUser reads the org's id and name from it on every response.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "user_org_id", referencedColumnName = "id")
    private UserOrg userOrg;

    /**
     * Roles are loaded eagerly through the user_roles join table, and assignRolesToUser replaces
     * the whole set.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "user_roles", joinColumns = @JoinColumn(name = "user_id"), inverseJoinColumns = @JoinColumn(name = "role_id"))
    private Set<Role> roles = new HashSet<>();
    private String firstName;
    private String lastName;
    private String email;
    /**
     * Holds the BCrypt hash that UserService writes.
     */
    private String password;
    private Boolean isDeletd;
    private LocalDateTime createdAt;
}
