package com.raldarel.supplier.opensearch.service;

import java.util.Base64;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class OpensearchUtilis {
	
	private static String userName;
	private static String password;

	/** The credentials are settings; Spring hands them in when it makes this component. */
	@Value("${opensearch.username}")
	public void setUserName(String userName) {
		OpensearchUtilis.userName = userName;
	}

	@Value("${opensearch.password}")
	public void setPassword(String password) {
		OpensearchUtilis.password = password;
	}
	
	/**
	 * Base64-encoded "user:password" for HTTP Basic authentication.
	 *
	 * @return the encoded credentials
	 */
	public static String getAuthrization() {
		// Joins user and password with a colon, then Base64-encodes the result. getBytes() uses
		// the platform default charset.
		String userNamePass = userName + ":" + password;
		return Base64.getEncoder().encodeToString(userNamePass.getBytes());
	}
	
	/**
	 * Builds {"query":{"match_all":{}}}, the query that getOpensearchItems writes as a literal
	 * string with a size added.
	 */
	public static Object getSearchObject() {
		JSONObject response = new JSONObject();
		JSONObject search = new JSONObject();
		search.put("match_all", new JSONObject());
		response.put("query", search);
		return response;
	}

}
