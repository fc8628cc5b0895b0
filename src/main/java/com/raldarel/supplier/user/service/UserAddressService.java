/*
 * Creates, updates, lists and deletes a user's saved addresses through the user and address
 * repositories. Each method returns a ResponseEntity that holds either a message string or address
 * response data. Create and list first check that the user exists, while update and delete look
 * the address up by its id. Create and update reject a default address when the user already has a
 * different default. Every returned address is built by mapUserAddress.
 */
package com.raldarel.supplier.user.service;

import com.raldarel.supplier.user.entities.UserAddress;
import com.raldarel.supplier.user.entities.Users;
import com.raldarel.supplier.user.repository.UserAddressRepository;
import com.raldarel.supplier.user.repository.UserRepository;
import com.raldarel.supplier.user.reqres.UserAddressRequest;
import com.raldarel.supplier.user.reqres.UserAddressResponse;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class UserAddressService {

	@Autowired
	UserRepository userRepository;

	@Autowired
	UserAddressRepository userAddressRepository;

	/**
	 * A non-default address is saved whatever defaults exist. Only a request with isDefault true
	 * is checked against the user's current default.
	 */
	public ResponseEntity<Object> create(final UserAddressRequest request) {
		
		final Optional<Users> user = userRepository.findById(request.getUserId());
		
		if(user.isEmpty())
			return new ResponseEntity<Object>("First singup with us !!", HttpStatus.BAD_REQUEST);
		
		final List<UserAddress> defaultAddresses = userAddressRepository.findByUserAndIsDefault(user.get(), Boolean.TRUE);
		
		if(Boolean.TRUE.equals(request.getIsDefault()) && !defaultAddresses.isEmpty())
			return new ResponseEntity<Object>("Already exist address with default !!", HttpStatus.BAD_REQUEST);
		
		UserAddress address = new UserAddress();
		// The id is a random UUID string assigned here before saving.
		address.setId(UUID.randomUUID().toString());
		address.setAddressOne(request.getAddressOne());
		if (request.getAddressTwo() != null)
			address.setAddressTwo(request.getAddressTwo());
		address.setCity(request.getCity());
		address.setContactNumber(request.getContactNumber());
		address.setCountry(request.getCountry());
		// createdAt and modifiedAt come from two separate now() calls, so they can differ
		// slightly.
		address.setCreatedAt(LocalDateTime.now());
		address.setFirstName(request.getFirstName());
		address.setIsDefault(request.getIsDefault());
		address.setLastName(request.getLastName());
		address.setModifiedAt(LocalDateTime.now());
		address.setState(request.getState());
		address.setTag(request.getTag());
		address.setUser(user.get());
		address.setZipCode(request.getZipCode());
		
		userAddressRepository.save(address);
		
		return new ResponseEntity<Object>(mapUserAddress(address), HttpStatus.CREATED);
	}

	/**
	 * Applies a partial update: only non-null request fields overwrite stored values, while
	 * modifiedAt is refreshed on every successful call.
	 */
	public ResponseEntity<Object> update(final String id, final UserAddressRequest request) {
		
		final Optional<UserAddress> existingAddress = userAddressRepository.findById(id);
		
		if(existingAddress.isEmpty()) 
			return new ResponseEntity<Object>("not found !!", HttpStatus.BAD_REQUEST);
		
		UserAddress address = existingAddress.get();
		
		// The address being edited is excluded from the default check. Resending isDefault true
		// for the current default passes. Making address B the default while A already holds it is
		// rejected.
		if(Boolean.TRUE.equals(request.getIsDefault()) && userAddressRepository.findByUserAndIsDefault(address.getUser(), Boolean.TRUE)
				.stream().anyMatch(other -> !other.getId().equals(id)))
			return new ResponseEntity<Object>("Already exist address with default !!", HttpStatus.BAD_REQUEST);
		
		if(request.getAddressOne() != null)
			address.setAddressOne(request.getAddressOne());
		if(request.getAddressTwo() != null)
			address.setAddressTwo(request.getAddressTwo());
		if(request.getCity() != null)
			address.setCity(request.getCity());
		if(request.getContactNumber() != null)
			address.setContactNumber(request.getContactNumber());
		if(request.getCountry() != null)
			address.setCountry(request.getCountry());
		if(request.getFirstName() != null)
			address.setFirstName(request.getFirstName());
		// isDefault false is accepted as well, which can leave the user with no default address.
		if(request.getIsDefault() !=null)
			address.setIsDefault(request.getIsDefault());
		if(request.getLastName() != null)
			address.setLastName(request.getLastName());
		address.setModifiedAt(LocalDateTime.now());
		if(request.getState()!=null)
			address.setState(request.getState());
		if(request.getTag() != null)
			address.setTag(request.getTag());
		if(request.getZipCode()!= null)
			address.setZipCode(request.getZipCode());
		
		userAddressRepository.save(address);
		
		return new ResponseEntity<Object>(mapUserAddress(address), HttpStatus.OK);
	}

	/**
	 * A known user with no addresses gets an empty list with OK.
	 */
	public ResponseEntity<Object> getAllAddressByUserId(final String id) {
		
		final Optional<Users> user = userRepository.findById(id);
		
		if(user.isEmpty())
			return new ResponseEntity<Object>("First singup with us !!", HttpStatus.BAD_REQUEST);
		
		final List<UserAddress> addresses = userAddressRepository.findAllByUser(user.get());
		
		List<UserAddressResponse> addressRes = new ArrayList<UserAddressResponse>();
		
		for (UserAddress address: addresses)
			addressRes.add(mapUserAddress(address));
		
		return new ResponseEntity<Object>(addressRes, HttpStatus.OK);
	}
	
	/**
	 * Copies only non-null fields into a new response, but id, modifiedAt and userId are always
	 * set. The address must have a user, or getUser().getId() throws.
	 */
	private UserAddressResponse mapUserAddress(final UserAddress address) {

		UserAddressResponse res = new UserAddressResponse();

		if (address.getAddressOne() != null)
			res.setAddressOne(address.getAddressOne());
		if (address.getAddressTwo() != null)
			res.setAddressTwo(address.getAddressTwo());
		if (address.getCity() != null)
			res.setCity(address.getCity());
		if (address.getContactNumber() != null)
			res.setContactNumber(address.getContactNumber());
		if (address.getCountry() != null)
			res.setCountry(address.getCountry());
		if (address.getFirstName() != null)
			res.setFirstName(address.getFirstName());
		if (address.getIsDefault() != null)
			res.setIsDefault(address.getIsDefault());
		if (address.getLastName() != null)
			res.setLastName(address.getLastName());
		if (address.getState() != null)
			res.setState(address.getState());
		if (address.getTag() != null)
			res.setTag(address.getTag());
		if (address.getZipCode() != null)
			res.setZipCode(address.getZipCode());

		res.setModifiedAt(address.getModifiedAt());
		res.setId(address.getId());
		res.setUserId(address.getUser().getId());

		return res;

	}

	public ResponseEntity<Object> delete(final String id) {

		// An unknown id returns BAD_REQUEST with a message, the same status create and update use
		// for their failures.
		final Optional<UserAddress> address = userAddressRepository.findById(id);

		if (address.isEmpty())
			return new ResponseEntity<Object>("No Record Found !!", HttpStatus.BAD_REQUEST);

		address.get().setModifiedAt(LocalDateTime.now());

		userAddressRepository.delete(address.get());

		return new ResponseEntity<Object>("Deleted !!", HttpStatus.OK);
	}

}
