package com.raldarel.supplier.user.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

/**
 * Keeps the last code sent to each e-mail address until it is used; a code is good once.
 */
@Service
public class VerificationCodeService {

	private final Map<String, String> codes = new ConcurrentHashMap<>();

	public void storeVerificationCode(String email, String code) {
		codes.put(email, code);
	}

	public boolean validateVerificationCode(String email, String code) {
		return code != null && codes.remove(email, code);
	}
}
