/*
 * JPA entity for the user_punchout_item table: one line from a punchout session, tied to that
 * session only by buyerCookie, with no link to a user.
 */
package com.raldarel.supplier.user.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "user_punchout_item")
public class UserPunchoutItem {

    @Id
    private String id;
    private String buyerCookie;
    private String supplierPartId;
    private String description;
    private Double quantity;
    private Double unitPrice;
    private String currency;
    private String unitOfMeasure;
    private LocalDateTime createdAt;
}
