/*
 * Request body with the role ids to set on a user, replacing the roles it has now.
 */
package com.raldarel.supplier.user.reqres;

import java.util.List;

import lombok.Data;

@Data
public class AssignRoleRequest {
    private List<String> roleIds;
}
