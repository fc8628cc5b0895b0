/*
 * Tests sign-up, login sessions, password reset, mailed verification and recovery codes, and which
 * carts an org admin sees. Session state is read straight from UserLoginRepository rather than
 * through HTTP. Mailed codes are pulled from the captured mail by mailedCode.
 */
package com.raldarel.supplier.user;

import static org.assertj.core.api.Assertions.assertThat;

import com.raldarel.supplier.ServiceTestBase;
import com.raldarel.supplier.user.entities.UserLogin;
import com.raldarel.supplier.user.repository.UserLoginRepository;
import com.fasterxml.jackson.databind.JsonNode;
import com.icegreen.greenmail.util.GreenMailUtil;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

class UserJobsTest extends ServiceTestBase {

	@Autowired
	UserLoginRepository userLoginRepository;

	@Test
	void signUpPutsUsersOfOneDomainInOneOrgAndRefusesATakenEmail() {
		// Both emails share a domain, so both users are expected in one org named after that
		// domain.
		String domain = unique("org") + ".test";
		JsonNode first = post("/user", Map.of("firstName", "Asha", "lastName", "Rao", "email", "asha@" + domain, "password", "pw")).getBody();
		JsonNode second = post("/user", Map.of("firstName", "Ravi", "lastName", "K", "email", "ravi@" + domain, "password", "pw")).getBody();

		assertThat(second.get("orgId").asText()).isEqualTo(first.get("orgId").asText());
		assertThat(first.get("orgName").asText()).isEqualTo(domain);
		assertThat(rest.getForObject("/user/check?email=asha@" + domain, Boolean.class)).isTrue();
		// Posting the same email again is refused with 400.
		ResponseEntity<String> again = rest.postForEntity("/user", Map.of("firstName", "A", "lastName", "R", "email", "asha@" + domain,
				"password", "other"), String.class);
		assertThat(again.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
	}

	@Test
	void loginKeepsOneOpenSessionRefusesAWrongPasswordAndLogoutClosesIt() {
		String email = unique("login") + "@acme.test";
		String userId = signUp(email);

		ResponseEntity<JsonNode> wrong = post("/user/login", Map.of("email", email, "password", "wrong"));
		// A wrong password gives 401, with the same code in the body's status field.
		assertThat(wrong.getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
		assertThat(wrong.getBody().get("status").asInt()).isEqualTo(HttpStatus.UNAUTHORIZED.value());
		// "secret" is the password the logins here expect signUp to have set. A second login
		// closes the first session with a logout time and leaves the second as the only active
		// one.
		String firstSession = post("/user/login", Map.of("email", email, "password", "secret")).getBody().get("sessionId").asText();
		JsonNode second = post("/user/login", Map.of("email", email, "password", "secret")).getBody();
		assertThat(second.get("id").asText()).isEqualTo(userId);
		assertThat(second.get("lastName").asText()).isEqualTo(email);
		assertThat(userLoginRepository.findBySessionId(firstSession).getLogoutTimestamp()).isNotNull();
		assertThat(userLoginRepository.findActiveUserLoginByUserId(userId).map(UserLogin::getSessionId))
				.contains(second.get("sessionId").asText());

		// Logging out by session id leaves the user with no active login.
		rest.postForEntity("/user/logout", Map.of("sessionId", second.get("sessionId").asText()), String.class);
		assertThat(userLoginRepository.findActiveUserLoginByUserId(userId)).isEmpty();
	}

	@Test
	void forgotPasswordSetsANewPassword() {
		String email = unique("forgot") + "@acme.test";
		signUp(email);
		// The request carries the new password itself, and afterwards only that password logs in.
		rest.postForEntity("/user/forgotPassword", Map.of("email", email, "password", "new-secret"), String.class);

		assertThat(post("/user/login", Map.of("email", email, "password", "secret")).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
		assertThat(post("/user/login", Map.of("email", email, "password", "new-secret")).getStatusCode()).isEqualTo(HttpStatus.OK);
	}

	@Test
	void aMailedCodeVerifiesOnce() {
		String email = unique("verify") + "@acme.test";
		rest.postForEntity("/send?email=" + email, null, String.class);
		String code = mailedCode(email);

		// A code verifies once, and the same code is rejected on a second use.
		assertThat(rest.postForObject("/verify?email=" + email + "&code=" + code, null, String.class)).isEqualTo("Verification successful!");
		assertThat(rest.postForObject("/verify?email=" + email + "&code=" + code, null, String.class)).isEqualTo("Invalid verification code!");
	}

	@Test
	void aDeletedUserIsRecoveredWithTheMailedKey() {
		String email = unique("recover") + "@acme.test";
		String userId = signUp(email);
		// After deletion, the check reports the email as not registered.
		exchange(HttpMethod.DELETE, "/user/" + userId, null);
		assertThat(rest.getForObject("/user/check?email=" + email, Boolean.class)).isFalse();

		// A key that was never mailed is refused with 400. After a code is mailed, recovering with
		// it makes the email check true again.
		assertThat(rest.getForEntity("/user/recover?email=" + email + "&key=000000x", String.class).getStatusCode())
				.isEqualTo(HttpStatus.BAD_REQUEST);
		rest.postForEntity("/send?email=" + email, null, String.class);
		rest.getForEntity("/user/recover?email=" + email + "&key=" + mailedCode(email), String.class);
		assertThat(rest.getForObject("/user/check?email=" + email, Boolean.class)).isTrue();
	}

	@Test
	void anOrgAdminSeesTheCartsOfItsOrgAndAMemberOnlyItsOwn() {
		String domain = unique("org") + ".test";
		String admin = signUp("admin@" + domain);
		String member = signUp("member@" + domain);
		String adminCart = post("/cart", Map.of("userId", admin, "status", "IN-PROGRESS")).getBody().get("id").asText();
		String memberCart = post("/cart", Map.of("userId", member, "status", "IN-PROGRESS")).getBody().get("id").asText();

		// The role is granted after both carts exist. The admin then sees both carts of the
		// domain's org, and the member sees only its own.
		JsonNode roles = post("/user/" + admin + "/roles", Map.of("roleIds", List.of("ORG_ADMIN"))).getBody();
		assertThat(roles.get("roles").get(0).asText()).isEqualTo("ORG_ADMIN");
		assertThat(get("/cartDetails/" + admin).getBody().findValuesAsText("id")).containsExactlyInAnyOrder(adminCart, memberCart);
		assertThat(get("/cartDetails/" + member).getBody().findValuesAsText("id")).containsExactly(memberCart);
	}

	/**
	 * Takes the first six-digit run from the body of the mail that mailTo finds for the address
	 * and "verification", failing the test if there is none.
	 */
	private static String mailedCode(String email) {
		Matcher code = Pattern.compile("\\d{6}").matcher(GreenMailUtil.getBody(mailTo(email, "verification")));
		assertThat(code.find()).isTrue();
		return code.group();
	}
}
