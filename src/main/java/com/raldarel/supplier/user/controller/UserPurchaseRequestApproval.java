/*
 * Approves a purchase request when its number is fetched with an HTTP GET, handing the number to
 * UserPurchaseRequestApprovalService and returning whatever response it builds. No approval logic
 * runs in this class.
 */
package com.raldarel.supplier.user.controller;

import com.raldarel.supplier.user.service.UserPurchaseRequestApprovalService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class UserPurchaseRequestApproval {
    @Autowired
    UserPurchaseRequestApprovalService userPurchaseRequestApprovalService;

    @GetMapping("/prApproval/{prNumber}")
    public ResponseEntity<Object> approvePr(@PathVariable(name = "prNumber",required = true)String prNumber) {
        return userPurchaseRequestApprovalService.approvePr(prNumber);
    }

}
