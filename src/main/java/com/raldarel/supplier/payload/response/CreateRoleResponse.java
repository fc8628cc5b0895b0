/*
 * Carries a role's id and name; Lombok adds a builder plus no-argument and all-argument
 * constructors.
 */
package com.raldarel.supplier.payload.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CreateRoleResponse {

    private Integer id;
    private String name;
}
