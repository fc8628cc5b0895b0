/*
 * Approves a purchase request by moving it from SUBMITTED to APPROVED, provided one with the given
 * PR number is currently SUBMITTED.
 */
package com.raldarel.supplier.user.service;

import com.raldarel.supplier.user.entities.UserPurchaseRequest;
import com.raldarel.supplier.user.repository.UserPurchaseRequestRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class UserPurchaseRequestApprovalService {

	@Autowired
	UserPurchaseRequestRepository userPurchaseRequestRepository;

	/**
	 * Returns 200 with true once a SUBMITTED request is saved as APPROVED. It returns 400 with
	 * false when none matches, including when the PR number exists only in another status.
	 */
	public ResponseEntity<Object> approvePr(final String prNumber) {

		final UserPurchaseRequest existingPurchaseReque = userPurchaseRequestRepository.findByPrNumberAndStatus(prNumber,
				"SUBMITTED");
		if (existingPurchaseReque != null) {

			existingPurchaseReque.setStatus("APPROVED");
			userPurchaseRequestRepository.save(existingPurchaseReque);
			return new ResponseEntity<>(Boolean.TRUE, HttpStatus.OK);
		}
		return new ResponseEntity<>(Boolean.FALSE, HttpStatus.BAD_REQUEST);
	}

}
