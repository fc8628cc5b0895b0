/*
 * Keeps user order records: it creates them from a client request or from a confirmation payload,
 * changes their status, reads, deletes and pages them. Each method looks rows up through the
 * repositories, copies fields onto a UserOrder and saves it. Every read or write path turns the
 * stored entity into a UserOrderResponse through mapUserOrderResponse. Lookup failures come back
 * as a ResponseEntity with a text body and BAD_REQUEST rather than as exceptions.
 * persistUserOrderDetails runs through Spring's @Async and writes an order only when both the user
 * and that user's purchase request with the given PR number exist.
 */
package com.raldarel.supplier.user.service;

import com.raldarel.supplier.entities.CatalogProvider;
import com.raldarel.supplier.payload.request.confirm.ConfirmGatewayRequest;
import com.raldarel.supplier.payload.request.confirm.ConfirmItem;
import com.raldarel.supplier.payload.request.confirm.ConfirmOrder;
import com.raldarel.supplier.payload.request.onsearch.Context;
import com.raldarel.supplier.payload.request.onsearch.ProviderDataExtractor;
import com.raldarel.supplier.repository.CatalogProviderRepository;
import com.raldarel.supplier.user.entities.UserOrder;
import com.raldarel.supplier.user.entities.UserPurchaseRequest;
import com.raldarel.supplier.user.entities.Users;
import com.raldarel.supplier.user.repository.UserOrderRepository;
import com.raldarel.supplier.user.repository.UserPurchaseRequestRepository;
import com.raldarel.supplier.user.repository.UserRepository;
import com.raldarel.supplier.user.reqres.UserOrderRequest;
import com.raldarel.supplier.user.reqres.UserOrderResponse;
import com.raldarel.supplier.user.reqres.UserOrderSearchResponse;
import com.raldarel.supplier.utils.GeneralUtility;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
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
public class UserOrderService {

	@Autowired
	UserRepository userRepository;

	@Autowired
	UserOrderRepository userOrderRepository;
	@Autowired
	UserPurchaseRequestRepository userPurchaseRequestRepository;

	@Autowired
	CatalogProviderRepository catalogProviderRepository;

	@Autowired
	GeneralUtility utils;

	/**
	 * The order id is a fresh random UUID and createdAt and modifiedAt are both set to now; every
	 * other field is copied from the request unchanged. Returns 201 with the mapped order, or 400
	 * with a text body when userId matches no user, in which case nothing is saved.
	 */
	public ResponseEntity<Object> create(final UserOrderRequest request) {
		final Optional<Users> user = userRepository.findById(request.getUserId());
		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		final UserOrder order = new UserOrder();
		order.setId(UUID.randomUUID().toString());
		order.setBppId(request.getBppId());
		order.setCreatedAt(LocalDateTime.now());
		order.setItemIds(request.getItemIds());
		order.setMessageId(request.getMessageId());
		order.setModifiedAt(LocalDateTime.now());
		order.setPoNumber(request.getPoNumber());
		order.setPrNumber(request.getPrNumber());
		order.setStatus(request.getStatus());
		order.setTitle(request.getTitle());
		order.setTransactionId(request.getTransactionId());
		order.setUser(user.get());
		order.setProviderName(request.getProviderName());
		order.setAddress(request.getAddress());
		userOrderRepository.save(order);
		return new ResponseEntity<>(mapUserOrderResponse(order), HttpStatus.CREATED);
	}

	/**
	 * userId and createdBy are read from the linked user, so the order must carry a non-null user.
	 * createdBy joins first and last name with one space, e.g. "Ana" and "Ruiz" give "Ana Ruiz".
	 */
	private UserOrderResponse mapUserOrderResponse(final UserOrder order) {
		final UserOrderResponse response = new UserOrderResponse();
		response.setBppId(order.getBppId());
		response.setCreatedAt(order.getCreatedAt());
		response.setItemIds(order.getItemIds());
		response.setMessageId(order.getMessageId());
		response.setModifiedAt(order.getModifiedAt());
		response.setPoNumber(order.getPoNumber());
		response.setPrNumber(order.getPrNumber());
		response.setStatus(order.getStatus());
		response.setTitle(order.getTitle());
		response.setTransactionId(order.getTransactionId());
		response.setUserId(order.getUser().getId());
		response.setOrderId(order.getId());
		response.setProviderName(order.getProviderName());
		response.setAddress(order.getAddress());
		response.setCreatedBy(order.getUser().getFirstName() + " " + order.getUser().getLastName());
		return response;
	}

	/**
	 * Only status and modifiedAt of the order found by orderId change; all other request fields
	 * are ignored, and the status is copied as given, even if null.
	 */
	public ResponseEntity<Object> update(final UserOrderRequest request) {
		final Optional<UserOrder> order = userOrderRepository.findById(request.getOrderId());
		if (order.isEmpty()) {
			return new ResponseEntity<>("no ordder !!", HttpStatus.BAD_REQUEST);
		}
		order.get().setModifiedAt(LocalDateTime.now());
		order.get().setStatus(request.getStatus());

		userOrderRepository.save(order.get());
		return new ResponseEntity<>(mapUserOrderResponse(order.get()), HttpStatus.OK);
	}

	/**
	 * Chooses one of four repository queries depending on which of status and poNumber are
	 * non-null.
	 */
	public ResponseEntity<Object> getByUserId(final String userId, final String status, final String poNumber) {
		final Optional<Users> user = userRepository.findById(userId);
		final List<UserOrderResponse> response = new ArrayList<>();
		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		List<UserOrder> orders = new ArrayList<>();
		// With neither filter, the orders of every user that usersByUserBasedOnRole returns for
		// this user are gathered, one query per user. With any filter, only the requesting user's
		// own orders are searched.
		if (status == null && poNumber == null) {

			for (final Users userObj : utils.usersByUserBasedOnRole(user.get())) {
				final List<UserOrder> orderList = userOrderRepository.findByUser(userObj);
				orders.addAll(orderList);
			}
		} else if (poNumber != null && status == null) {

			orders = userOrderRepository.findByUserAndPoNumber(user.get(), poNumber);
		} else if (poNumber == null && status != null) {

			orders = userOrderRepository.findByUserAndStatus(user.get(), status);
		} else {

			orders = userOrderRepository.findByUserAndStatusAndPoNumber(user.get(), status, poNumber);
		}
		// An empty result still gives 200 with an empty list.
		if (!orders.isEmpty()) {
			for (final UserOrder order : orders) {
				response.add(mapUserOrderResponse(order));
			}

		}
		return new ResponseEntity<>(response, HttpStatus.OK);
	}

	public ResponseEntity<Object> getById(final String id) {
		// An unknown id gives 400 with a text body rather than 404.
		final Optional<UserOrder> order = userOrderRepository.findById(id);
		if (order.isEmpty()) {
			return new ResponseEntity<>("no ordder !!", HttpStatus.BAD_REQUEST);
		}
		return new ResponseEntity<>(mapUserOrderResponse(order.get()), HttpStatus.OK);
	}

	public ResponseEntity<Object> deleteById(final String id) {
		final Optional<UserOrder> order = userOrderRepository.findById(id);
		if (order.isEmpty()) {
			return new ResponseEntity<>("no ordder !!", HttpStatus.BAD_REQUEST);
		}
		// The whole row is removed; the response body is a plain confirmation string.
		userOrderRepository.delete(order.get());
		return new ResponseEntity<>("order deleted !!", HttpStatus.OK);
	}

	@Async
	public void persistUserOrderDetails(final String userid, final ConfirmGatewayRequest result, final String prNumber) {
		final Optional<Users> user = userRepository.findById(userid);

		if (user.isPresent()) {
			final UserPurchaseRequest userPurchaseRequest = userPurchaseRequestRepository.findByUserAndPrNumber(user.get(),
					prNumber);
			if (userPurchaseRequest != null) {
				final Context context = result.getContext();
				// Builds the catalog provider key by joining domain, country code, city code, bpp
				// id and the order's provider id with '~', e.g. "D", "C", "X", "b" and "p" give
				// "D~C~X~b~p".
				final String providerId = context.getDomain() + '~' + context.getLocation().getCountry().getCode() + '~'
						+ context.getLocation().getCity().getCode() + '~' + context.getBpp_id() + '~'
						+ result.getMessage().getOrder().getProvider().getId();
				final CatalogProvider catalogProvider = catalogProviderRepository.findByItemProviderId(providerId);
				final ConfirmOrder confirmOrder = result.getMessage().getOrder();
				final UserOrder order = new UserOrder();
				order.setId(UUID.randomUUID().toString());
				order.setBppId(context.getBpp_id());
				order.setCreatedAt(LocalDateTime.now());
				// Items whose id is null are dropped, so the array can be shorter than the item
				// list.
				order.setItemIds(confirmOrder.getItems().stream().map(ConfirmItem::getId).filter(Objects::nonNull)
						.toArray(String[]::new));
				order.setMessageId(context.getMessage_id());
				order.setModifiedAt(LocalDateTime.now());
				// PO number is taken from the confirmed order's id and status from its state,
				// while PR number, title and address come from the stored purchase request.
				order.setPoNumber(confirmOrder.getId());
				order.setPrNumber(userPurchaseRequest.getPrNumber());
				order.setStatus(confirmOrder.getState());
				order.setTitle(userPurchaseRequest.getTitle());
				order.setTransactionId(context.getTransaction_id());
				order.setUser(user.get());
				order.setAddress(userPurchaseRequest.getAddress());
				if (catalogProvider != null) {
					// The provider object is written to JSON and read back as
					// ProviderDataExtractor to reach the descriptor name. With no matching catalog
					// provider, providerName stays unset and the order is still saved.
					final ObjectMapper objectMapper = new ObjectMapper();
					try {
						final String providerJson = objectMapper.writeValueAsString(catalogProvider.getProvider());
						final ProviderDataExtractor providerData = objectMapper.readValue(providerJson, ProviderDataExtractor.class);
						order.setProviderName(providerData.getDescriptor().getName());
					} catch (final JsonProcessingException e) {
						// provider name stays unset if the provider data cannot be mapped
					}

				}

				userOrderRepository.save(order);
			}
		}

	}

	/**
	 * data holds only the mapped orders of the requested page, while count is the total number of
	 * matches across all pages.
	 */
	public UserOrderSearchResponse findBySearchCriteria(final Specification<UserOrder> specification, final Pageable page) {
		final UserOrderSearchResponse returnRes = new UserOrderSearchResponse();
		final List<UserOrderResponse> response = new ArrayList<>();
		final Page<UserOrder> searchResult = userOrderRepository.findAll(specification, page);
		final List<UserOrder> resutls = searchResult.getContent();
		for (final UserOrder res : resutls) {
			response.add(mapUserOrderResponse(res));
		}
		returnRes.setData(response);
		returnRes.setCount(searchResult.getTotalElements());
		return returnRes;
	}
}
