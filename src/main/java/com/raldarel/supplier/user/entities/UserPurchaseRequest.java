/*
 * JPA entity for the user_purchase_request table: a purchase request a user raised from a cart,
 * with its PR number, status, title, total price and address.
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
@Table(name = "user_purchase_request")
public class UserPurchaseRequest {

    @Id
    private String id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", referencedColumnName = "id")
    private Users user;

    private String cartId;
    private String prNumber;
    private String status;
    private String title;
    private Double totalPrice;
    private String address;
    /**
     * New purchase requests start as type ONDC unless the setter overwrites it.
     */
    private String type = "ONDC";
    private LocalDateTime createdAt;
    private LocalDateTime modifiedAt;
}
