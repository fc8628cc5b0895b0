/*
 * JPA entity for the user_order table, recording an order placed by a user with its provider,
 * message and transaction ids, PO and PR numbers, status and address.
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
@Table(name = "user_order")
public class UserOrder {

    @Id
    private String id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", referencedColumnName = "id")
    private Users user;

    private String bppId;
    /**
     * The item ids are one array-valued attribute on the order, not rows in a separate table.
     */
    private String[] itemIds;
    private String messageId;
    private String transactionId;
    private String poNumber;
    private String prNumber;
    private String status;
    private String title;
    private String providerName;
    private String address;
    private LocalDateTime createdAt;
    private LocalDateTime modifiedAt;
}
