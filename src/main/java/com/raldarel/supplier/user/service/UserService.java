/*
 * Manages user accounts: sign-up into an org chosen by e-mail domain, login and logout sessions,
 * soft delete and recovery by verification code, password replacement, role assignment, and the
 * org's punchout settings. Lookups by e-mail pass the isDeletd flag, so active and deleted
 * accounts are found apart. Passwords are hashed and checked with one BCryptPasswordEncoder. Each
 * method answers with a ResponseEntity holding either a message or the map built by mapUser.
 */
package com.raldarel.supplier.user.service;

import com.raldarel.supplier.punchout.model.PunchOutRequestDTO;
import com.raldarel.supplier.user.entities.Role;
import com.raldarel.supplier.user.entities.TenantPunchoutSetting;
import com.raldarel.supplier.user.entities.UserLogin;
import com.raldarel.supplier.user.entities.UserOrg;
import com.raldarel.supplier.user.entities.Users;
import com.raldarel.supplier.user.repository.RoleRepository;
import com.raldarel.supplier.user.repository.TenantPunchoutSettingRepository;
import com.raldarel.supplier.user.repository.UserLoginRepository;
import com.raldarel.supplier.user.repository.UserOrgRepository;
import com.raldarel.supplier.user.repository.UserRepository;
import com.raldarel.supplier.user.reqres.UserLoginRequest;
import com.raldarel.supplier.user.reqres.UserLogoutRequest;
import com.raldarel.supplier.user.reqres.UserSingupRequest;

import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class UserService {

	/**
	 * Uses the default BCrypt strength. encode salts every hash, so the same password gives a
	 * different hash each time and can only be checked with matches.
	 */
	private final BCryptPasswordEncoder passwordEncoder = new BCryptPasswordEncoder();

	@Autowired
	UserRepository userRepository;

	@Autowired
	UserOrgRepository userOrgRepository;

	@Autowired
	UserLoginRepository userLoginRepository;

	@Autowired
	RoleRepository roleRepository;

	@Autowired
	TenantPunchoutSettingRepository tenantPunchoutSettingRepository;

	@Autowired
	VerificationCodeService verificationCodeService;

	/**
	 * Each user belongs to the org of its e-mail's domain, made on the first sign-up from it.
	 */
	public ResponseEntity<Object> userSingUp(UserSingupRequest request) {
		// checkUserPersent looks only for a user whose isDeletd is FALSE, so a soft-deleted
		// account with this e-mail does not block sign-up.
		if (checkUserPersent(request.getEmail())) {
			return new ResponseEntity<>("user already exist !!", HttpStatus.BAD_REQUEST);
		}
		String domain = request.getEmail().substring(request.getEmail().indexOf('@') + 1).toLowerCase();
		UserOrg org = userOrgRepository.findByDomain(domain);
		if (org == null) {
			org = new UserOrg();
			// A new org gets a random UUID id and takes the domain as both its name and its
			// domain.
			org.setId(UUID.randomUUID().toString());
			org.setName(domain);
			org.setDomain(domain);
			userOrgRepository.save(org);
		}
		Users user = new Users();
		user.setId(UUID.randomUUID().toString());
		user.setFirstName(request.getFirstName());
		user.setLastName(request.getLastName());
		user.setEmail(request.getEmail());
		user.setPassword(passwordEncoder.encode(request.getPassword()));
		user.setUserOrg(org);
		user.setIsDeletd(Boolean.FALSE);
		user.setCreatedAt(LocalDateTime.now());
		userRepository.save(user);
		// Sign-up opens no session, so sessionId in the returned map is null.
		return new ResponseEntity<>(mapUser(user, null), HttpStatus.CREATED);
	}

	public boolean checkUserPersent(String email) {
		return userRepository.findByEmailAndIsDeletd(email, Boolean.FALSE).isPresent();
	}

	/**
	 * Soft delete: the row stays, with isDeletd set to TRUE, so recoverUserByKey can bring it
	 * back. findById ignores the flag, so deleting a user who is already deleted still answers OK.
	 */
	public ResponseEntity<Object> delete(String id) {
		Optional<Users> user = userRepository.findById(id);
		if (user.isEmpty()) {
			return new ResponseEntity<>("user not found !!", HttpStatus.BAD_REQUEST);
		}
		user.get().setIsDeletd(Boolean.TRUE);
		userRepository.save(user.get());
		return new ResponseEntity<>("user deleted !!", HttpStatus.OK);
	}

	/**
	 * A user has one open session: logging in closes the one still open.
	 */
	public ResponseEntity<Object> userLogin(UserLoginRequest request) {
		// An unknown e-mail and a wrong password throw the same BadCredentialsException, so the
		// response does not say which check failed.
		Users user = userRepository.findByEmailAndIsDeletd(request.getEmail(), Boolean.FALSE)
				.filter(found -> passwordEncoder.matches(request.getPassword(), found.getPassword()))
				.orElseThrow(() -> new BadCredentialsException("Invalid e-mail or password"));
		LocalDateTime now = LocalDateTime.now();
		// The open login found for this user is closed at the same timestamp the new login starts.
		userLoginRepository.findActiveUserLoginByUserId(user.getId()).ifPresent(open -> {
			open.setLogoutTimestamp(now);
			userLoginRepository.save(open);
		});
		UserLogin login = new UserLogin();
		login.setId(UUID.randomUUID().toString());
		login.setUser(user);
		login.setLoginTimestamp(now);
		// The session id is a second random UUID, separate from the row id, and it is the value
		// userLogout looks up.
		login.setSessionId(UUID.randomUUID().toString());
		userLoginRepository.save(login);
		return new ResponseEntity<>(mapUser(user, login.getSessionId()), HttpStatus.OK);
	}

	public ResponseEntity<Object> userLogout(UserLogoutRequest request) {
		UserLogin login = userLoginRepository.findBySessionId(request.getSessionId());
		if (login == null) {
			return new ResponseEntity<>("session not found !!", HttpStatus.BAD_REQUEST);
		}
		login.setLogoutTimestamp(LocalDateTime.now());
		userLoginRepository.save(login);
		return new ResponseEntity<>("logged out !!", HttpStatus.OK);
	}

	/**
	 * Replaces an active user's stored hash with the hash of the password in the request.
	 */
	public ResponseEntity<Object> forgotPassword(UserLoginRequest request) {
		Optional<Users> user = userRepository.findByEmailAndIsDeletd(request.getEmail(), Boolean.FALSE);
		if (user.isEmpty()) {
			return new ResponseEntity<>("user not found !!", HttpStatus.BAD_REQUEST);
		}
		user.get().setPassword(passwordEncoder.encode(request.getPassword()));
		userRepository.save(user.get());
		return new ResponseEntity<>("password updated !!", HttpStatus.OK);
	}

	/**
	 * A deleted user is active again once the key sent to its e-mail is given back.
	 */
	public ResponseEntity<Object> recoverUserByKey(String email, String key) {
		// The code is checked before any user lookup, so a wrong code gets the same answer whether
		// or not a deleted account exists.
		if (!verificationCodeService.validateVerificationCode(email, key)) {
			return new ResponseEntity<>("Invalid verification code!", HttpStatus.BAD_REQUEST);
		}
		// Only a soft-deleted account with this e-mail can be recovered; an active one answers
		// user not found.
		Optional<Users> user = userRepository.findByEmailAndIsDeletd(email, Boolean.TRUE);
		if (user.isEmpty()) {
			return new ResponseEntity<>("user not found !!", HttpStatus.BAD_REQUEST);
		}
		user.get().setIsDeletd(Boolean.FALSE);
		userRepository.save(user.get());
		return new ResponseEntity<>("user recovered !!", HttpStatus.OK);
	}

	public ResponseEntity<Object> assignRolesToUser(String userId, List<String> roleIds) {
		Optional<Users> user = userRepository.findById(userId);
		if (user.isEmpty()) {
			return new ResponseEntity<>("user not found !!", HttpStatus.BAD_REQUEST);
		}
		// The role set is replaced, not merged. findAllById leaves out ids it cannot find, and an
		// empty list removes every role.
		user.get().setRoles(new HashSet<>(roleRepository.findAllById(roleIds)));
		userRepository.save(user.get());
		return new ResponseEntity<>(mapUser(user.get(), null), HttpStatus.OK);
	}

	/**
	 * Stores or updates the punchout settings of the user's org.
	 */
	public ResponseEntity<Object> savePunchout(String userId, PunchOutRequestDTO request) {
		Optional<Users> user = userRepository.findById(userId);
		if (user.isEmpty()) {
			return new ResponseEntity<>("First singup with us !!", HttpStatus.BAD_REQUEST);
		}
		// Punchout settings are kept per org, with the org id used as the tenant id, so all users
		// of one org share one setting.
		String tenantId = user.get().getUserOrg().getId();
		TenantPunchoutSetting setting = tenantPunchoutSettingRepository.findByTenantId(tenantId);
		// With no setting for the org yet, one is created with a random id; otherwise the existing
		// row is overwritten field by field.
		if (setting == null) {
			setting = new TenantPunchoutSetting();
			setting.setId(UUID.randomUUID().toString());
			setting.setTenantId(tenantId);
		}
		setting.setSenderIdentity(request.getSenderIdentity());
		setting.setSharedSecret(request.getSharedSecret());
		setting.setPostUrlTest(request.getPostUrlTest());
		setting.setPostUrl(request.getPostUrl());
		setting.setPostApprovalUrl(request.getPostApprovalUrl());
		tenantPunchoutSettingRepository.save(setting);
		return new ResponseEntity<>("punchout setting saved !!", HttpStatus.OK);
	}

	/**
	 * Builds the response body in insertion order, with the roles reduced to a list of their
	 * names. The user needs an org, since getUserOrg() is dereferenced; every user made by
	 * userSingUp has one.
	 */
	private Map<String, Object> mapUser(Users user, String sessionId) {
		Map<String, Object> res = new LinkedHashMap<>();
		res.put("id", user.getId());
		res.put("firstName", user.getFirstName());
		res.put("lastName", user.getLastName());
		res.put("email", user.getEmail());
		res.put("orgId", user.getUserOrg().getId());
		res.put("orgName", user.getUserOrg().getName());
		res.put("roles", user.getRoles().stream().map(Role::getName).collect(Collectors.toList()));
		res.put("sessionId", sessionId);
		return res;
	}
}
