package com.raldarel.supplier.utils;

import com.raldarel.supplier.user.entities.Users;
import com.raldarel.supplier.user.repository.UserRepository;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GeneralUtility {

	/** Users with this role see what every user of their org has made. */
	public static final String ORG_ADMIN_ROLE = "ORG_ADMIN";

	private final ObjectMapper objectMapper = new ObjectMapper();

	@Autowired
	UserRepository userRepository;

	/**
	 * The "context" of a request, whether it came in as a map or as a typed DTO.
	 */
	public JsonObject getContextFromObject(Object request) {
		return getResultFromObject(request).getAsJsonObject("context");
	}

	/**
	 * The whole object as JSON, written the way Jackson writes it.
	 */
	public JsonObject getResultFromObject(Object result) {
		try {
			return JsonParser.parseString(objectMapper.writeValueAsString(result)).getAsJsonObject();
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException("Cannot read the object as JSON", e);
		}
	}

	/**
	 * The users whose carts, purchase requests, orders and tickets this user sees: itself, or, for
	 * an org admin, every user of its org.
	 */
	public List<Users> usersByUserBasedOnRole(Users user) {
		boolean isOrgAdmin = user.getRoles().stream().anyMatch(role -> ORG_ADMIN_ROLE.equals(role.getName()));
		if (isOrgAdmin) {
			return userRepository.findAllByUserOrg(user.getUserOrg());
		}
		return List.of(user);
	}
}
