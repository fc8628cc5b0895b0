/*
 * Exposes address create, update, lookup and delete over REST, passing each path variable and body
 * straight to UserAddressService and returning its response unchanged. The same "/address/{…}"
 * template serves several methods, and the HTTP method alone picks the handler.
 */
package com.raldarel.supplier.user.controller;

import com.raldarel.supplier.user.reqres.UserAddressRequest;
import com.raldarel.supplier.user.service.UserAddressService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Allows calls from any origin and lets browsers cache the preflight answer for 3600 seconds.
 */
@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class UserAddressController {

	@Autowired
	UserAddressService userAddressService;
	
	@PostMapping("/address")
	public ResponseEntity<Object> createAddress(@RequestBody UserAddressRequest request)
	{
		return userAddressService.create(request);
	}

	@PutMapping("/address/{id}")
	public ResponseEntity<Object> updateAddress(@PathVariable(name = "id", required=true)String id,@RequestBody UserAddressRequest request)
	{
		return userAddressService.update(id, request);
	}
	
	/**
	 * This segment is read as a user id, while PUT and DELETE on the same template read it as an
	 * address id.
	 */
	@GetMapping("/address/{userId}")
	public ResponseEntity<Object> getUserAddress(@PathVariable(name = "userId", required=true)String userId)
	{
		return userAddressService.getAllAddressByUserId(userId);
	}
	
	@DeleteMapping("/address/{id}")
	public ResponseEntity<Object> deleteAddress(@PathVariable(name = "id", required=true)String id)
	{
		return userAddressService.delete(id);
	}

}
