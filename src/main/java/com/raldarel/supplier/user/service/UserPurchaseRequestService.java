/*
 * Keeps purchase requests: it creates them against a cart, edits drafts, lists, deletes and pages
 * them, and moves approved ones on to a later status. Every read or write path maps the entity
 * through mapUserPurchaseRequest. Status strings gate each step: create needs an IN-PROGRESS cart,
 * update only touches a DRAFT request, updatePurchaseRequestStatus only touches an APPROVED one,
 * and listing by user returns only type "ONDC". Failures come back as 400 with a text body.
 */
package com.raldarel.supplier.user.service;

import com.raldarel.supplier.user.entities.UserCart;
import com.raldarel.supplier.user.entities.UserPurchaseRequest;
import com.raldarel.supplier.user.entities.Users;
import com.raldarel.supplier.user.repository.UserCartRepository;
import com.raldarel.supplier.user.repository.UserPurchaseRequestRepository;
import com.raldarel.supplier.user.repository.UserRepository;
import com.raldarel.supplier.user.reqres.PurchaseRequest;
import com.raldarel.supplier.user.reqres.PurchaseRequestResponse;
import com.raldarel.supplier.user.reqres.UserPurchaseSearchResponse;
import com.raldarel.supplier.utils.GeneralUtility;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class UserPurchaseRequestService {

	@Autowired
	UserPurchaseRequestRepository userPurchaseRequestRepository;
	@Autowired
	UserRepository userRepository;
	@Autowired
	UserCartRepository cartRepository;
	@Autowired
	GeneralUtility utilis;

	/**
	 * Checks run in order (user exists, cart is IN-PROGRESS, no request with the same PR number
	 * and status), and the first that fails decides the 400 message. The same PR number with a
	 * different status passes, so several rows can share one PR number.
	 */
	public ResponseEntity<Object> create(final PurchaseRequest request) {
		final Optional<Users> user = userRepository.findById(request.getUserId());
		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		final UserCart cart = cartRepository.findByIdAndStatus(request.getCartId(), "IN-PROGRESS");
		if (cart == null) {
			return new ResponseEntity<>("no cart is persent !!", HttpStatus.BAD_REQUEST);
		}
		final UserPurchaseRequest existingPurchaseReque = userPurchaseRequestRepository
				.findByPrNumberAndStatus(request.getPrNumber(), request.getStatus());
		if (existingPurchaseReque != null) {
			return new ResponseEntity<>("pr already exist with same status !!", HttpStatus.BAD_REQUEST);
		}
		final UserPurchaseRequest userPurchaseRequest = new UserPurchaseRequest();
		userPurchaseRequest.setId(UUID.randomUUID().toString());
		userPurchaseRequest.setCartId(request.getCartId());
		userPurchaseRequest.setPrNumber(request.getPrNumber());
		userPurchaseRequest.setStatus(request.getStatus());
		userPurchaseRequest.setTitle(request.getTitle());
		userPurchaseRequest.setUser(user.get());
		userPurchaseRequest.setCreatedAt(LocalDateTime.now());
		userPurchaseRequest.setModifiedAt(LocalDateTime.now());
		userPurchaseRequest.setTotalPrice(request.getTotalPrice());
		userPurchaseRequest.setAddress(request.getAddress());
		userPurchaseRequestRepository.save(userPurchaseRequest);
		return new ResponseEntity<>(mapUserPurchaseRequest(userPurchaseRequest), HttpStatus.CREATED);

	}

	/**
	 * createdBy joins the user's first and last name with one space; the request must carry a
	 * non-null user.
	 */
	private PurchaseRequestResponse mapUserPurchaseRequest(final UserPurchaseRequest userPurchaseRequest) {
		final PurchaseRequestResponse res = new PurchaseRequestResponse();
		res.setCartId(userPurchaseRequest.getCartId());
		res.setCreatedAt(userPurchaseRequest.getCreatedAt());
		res.setId(userPurchaseRequest.getId());
		res.setModifiedAt(userPurchaseRequest.getModifiedAt());
		res.setPrNumber(userPurchaseRequest.getPrNumber());
		res.setStatus(userPurchaseRequest.getStatus());
		res.setTitle(userPurchaseRequest.getTitle());
		res.setUserId(userPurchaseRequest.getUser().getId());
		res.setTotalPrice(userPurchaseRequest.getTotalPrice());
		res.setAddress(userPurchaseRequest.getAddress());
		res.setType(userPurchaseRequest.getType());
		res.setCreatedBy(userPurchaseRequest.getUser().getFirstName() + " " + userPurchaseRequest.getUser().getLastName());
		return res;
	}

	/**
	 * The user id is checked for existence only; the DRAFT lookup is by PR number alone. Status is
	 * replaced with the request's value, while title and total price change only when the request
	 * supplies them.
	 */
	public ResponseEntity<Object> update(final PurchaseRequest request) {
		final Optional<Users> user = userRepository.findById(request.getUserId());

		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		final UserPurchaseRequest existingPurchaseReque = userPurchaseRequestRepository
				.findByPrNumberAndStatus(request.getPrNumber(), "DRAFT");
		if (existingPurchaseReque != null) {

			existingPurchaseReque.setStatus(request.getStatus());
			if (request.getTitle() != null) {
				existingPurchaseReque.setTitle(request.getTitle());
			}
			if (request.getTotalPrice() != null) {
				existingPurchaseReque.setTotalPrice(request.getTotalPrice());
			}
			userPurchaseRequestRepository.save(existingPurchaseReque);
			return new ResponseEntity<>(mapUserPurchaseRequest(existingPurchaseReque), HttpStatus.OK);
		}
		return new ResponseEntity<>("Opps no action for update !!", HttpStatus.BAD_REQUEST);
	}

	/**
	 * Gathers requests of type "ONDC" for every user that usersByUserBasedOnRole returns, filtered
	 * by status only when one is given.
	 */
	public ResponseEntity<Object> getPrByUserIdStatus(final String userId, final String status) {
		final Optional<Users> user = userRepository.findById(userId);
		final List<PurchaseRequestResponse> response = new ArrayList<>();
		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		final List<UserPurchaseRequest> resutls = new ArrayList<>();
		for (final Users userObj : utilis.usersByUserBasedOnRole(user.get())) {

			if (status != null) {
				resutls.addAll(userPurchaseRequestRepository.findByUserAndStatusAndType(userObj, status, "ONDC"));
			} else {
				resutls.addAll(userPurchaseRequestRepository.findByUserAndType(userObj, "ONDC"));
			}

		}
		for (final UserPurchaseRequest res : resutls) {
			response.add(mapUserPurchaseRequest(res));
		}
		return new ResponseEntity<>(response, HttpStatus.OK);
	}

	/**
	 * Returns every row sharing the PR number, which can be several statuses or none; an empty
	 * result is still 200.
	 */
	public ResponseEntity<Object> getPrbyId(final String prNumber) {
		final List<PurchaseRequestResponse> response = new ArrayList<>();
		final List<UserPurchaseRequest> resutls = userPurchaseRequestRepository.findByPrNumber(prNumber);
		for (final UserPurchaseRequest res : resutls) {
			response.add(mapUserPurchaseRequest(res));
		}
		return new ResponseEntity<>(response, HttpStatus.OK);
	}

	/**
	 * Deletes only a request owned by the given user; a PR number belonging to someone else gives
	 * 400.
	 */
	public ResponseEntity<Object> delete(final String userId, final String prNumber) {
		final Optional<Users> user = userRepository.findById(userId);
		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		final UserPurchaseRequest result = userPurchaseRequestRepository.findByUserAndPrNumber(user.get(), prNumber);
		if (result == null) {
			return new ResponseEntity<>("no purchase request !!", HttpStatus.BAD_REQUEST);
		}
		userPurchaseRequestRepository.delete(result);
		return new ResponseEntity<>("Deleted !!", HttpStatus.OK);
	}

	/**
	 * data holds only the mapped requests of the requested page, while count is the total across
	 * all pages.
	 */
	public UserPurchaseSearchResponse findBySearchCriteria(final Specification<UserPurchaseRequest> specification,
			final Pageable page) {
		final UserPurchaseSearchResponse returnRes = new UserPurchaseSearchResponse();
		final List<PurchaseRequestResponse> response = new ArrayList<>();
		final Page<UserPurchaseRequest> searchResult = userPurchaseRequestRepository.findAll(specification, page);
		final List<UserPurchaseRequest> resutls = searchResult.getContent();
		for (final UserPurchaseRequest res : resutls) {
			response.add(mapUserPurchaseRequest(res));
		}
		returnRes.setData(response);
		returnRes.setCount(searchResult.getTotalElements());
		return returnRes;
	}

	@Async
	public void updatePurchaseRequestStatus(final String prNumber, final String Status) {
		final UserPurchaseRequest existingPurchaseReque = userPurchaseRequestRepository.findByPrNumberAndStatus(prNumber,
				"APPROVED");
		if (existingPurchaseReque != null) {
			existingPurchaseReque.setStatus(Status);
			userPurchaseRequestRepository.save(existingPurchaseReque);
		}

	}

}
