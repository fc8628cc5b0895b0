/*
 * Maps cart and cart-item REST calls onto UserCartService, one endpoint per service method, with
 * no logic of its own. Carts are addressed by id under "/cart/{id}", while items use the fixed
 * "/cart/item" path and pick their targets through query parameters. Spring prefers the literal
 * "item" segment over the "{id}" variable, so item requests never reach the cart-by-id handlers.
 */
package com.raldarel.supplier.user.controller;

import com.raldarel.supplier.user.reqres.CartItemCompareRequest;
import com.raldarel.supplier.user.reqres.UserCartItemRequest;
import com.raldarel.supplier.user.reqres.UserCartRequest;
import com.raldarel.supplier.user.service.UserCartService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class UserCartController {

	@Autowired
	UserCartService userCartService;

	@PostMapping("/cart")
	public ResponseEntity<Object> createCart(@RequestBody UserCartRequest request) {
		return userCartService.create(request);
	}

	@PutMapping("/cart/{id}")
	public ResponseEntity<Object> updateCart(@PathVariable(name = "id", required = true) String id,
			@RequestBody UserCartRequest request) {
		return userCartService.update(id, request);
	}

	/**
	 * Uses a separate "/cartDetails" prefix, so a user id is never mistaken for the cart id read
	 * by "/cart/{id}".
	 */
	@GetMapping("/cartDetails/{userId}")
	public ResponseEntity<Object> getCart(@PathVariable(name = "userId", required = true) String userId) {
		return userCartService.getCartByUserId(userId);
	}
	
	@GetMapping("/cart/{id}")
	public ResponseEntity<Object> getCartById(@PathVariable(name = "id", required = true) String id) {
		return userCartService.getCartById(id);

	}
	
	@DeleteMapping("/cart/{id}")
	public ResponseEntity<Object> deleteCartById(@PathVariable(name = "id", required = true) String id) {
		return userCartService.deleteCartById(id);
	}
	
	/**
	 * Item changes carry all their identifiers in the body; only reads and deletes take query
	 * parameters.
	 */
	@PostMapping("/cart/item")
	public ResponseEntity<Object> createCartItem(@RequestBody UserCartItemRequest request) {
		return userCartService.createCartItem(request);
	}
	
	/**
	 * Only userId is mandatory; an absent cartId or prNumber reaches the service as null, and the
	 * service decides how that narrows the result.
	 */
	@GetMapping("/cart/item")
	public ResponseEntity<Object> getCartItems(@RequestParam(name="userId",required = true) String userId, @RequestParam(name = "cartId",required = false) String cartId, @RequestParam(name = "prNumber",required = false) String prNumber ) {
		return userCartService.getCartItems(userId,cartId,prNumber);
	}
	
	@PutMapping("/cart/item")
	public ResponseEntity<Object> updateCartItems(@RequestBody UserCartItemRequest request) {
		return userCartService.updateCartItems(request);
	}
	
	/**
	 * Same parameters as the item lookup plus an optional itemId, all forwarded as given, null
	 * when omitted.
	 */
	@DeleteMapping("/cart/item")
	public ResponseEntity<Object> deleteCartItems(@RequestParam(name="userId",required = true) String userId, @RequestParam(name = "cartId",required = false) String cartId, @RequestParam(name = "prNumber",required = false) String prNumber, @RequestParam(name = "itemId",required = false) String itemId) {
		return userCartService.deleteCartItems(userId,cartId,prNumber,itemId);
	}
	
	@PostMapping("/cart/item/compare")
	public ResponseEntity<Object> compareCartItem(@RequestBody CartItemCompareRequest request) {
		return userCartService.compareCartItem(request);
	}
}
