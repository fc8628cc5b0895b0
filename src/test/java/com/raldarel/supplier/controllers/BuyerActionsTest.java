/*
 * Drives the buyer-side endpoints end to end: each test posts a request with a fresh transaction
 * id, then checks the service's answer, the line the network stub logged for that id and, where
 * there is one, the callback the service kept. The confirm test first takes a user through cart,
 * purchase request and approval, then checks the mail and the stored order. The rest cover the
 * callback cache, the search event stream and the error shape for a failing seller.
 */
package com.raldarel.supplier.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.raldarel.supplier.ServiceTestBase;
import com.raldarel.supplier.user.repository.UserOrderRepository;
import com.raldarel.supplier.user.repository.UserRepository;
import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

class BuyerActionsTest extends ServiceTestBase {

	@Autowired
	UserRepository userRepository;

	@Autowired
	UserOrderRepository userOrderRepository;

	@Test
	void searchGoesToTheGatewayWithTheGivenAuthorization() {
		// A random transaction id lets stubLine find this test's request among those of every
		// other test.
		String tid = UUID.randomUUID().toString();
		HttpHeaders headers = new HttpHeaders();
		// The header named header carries the authorization text; the stub logs it after auth=, so
		// the check below shows it is forwarded unchanged.
		headers.set("header", "Signature test");
		ResponseEntity<JsonNode> res = post("/searchGateway",
				new HttpEntity<>(Map.of("context", context("search", tid), "message", Map.of()), headers));

		assertThat(res.getBody().at("/message/ack/status").asText()).isEqualTo("ACK");
		// Search goes to the gateway path, not to the seller in bpp_uri.
		assertThat(stubLine("NetworkStub", tid)).startsWith("POST /gateway/search auth=Signature test ");
	}

	@ParameterizedTest
	@ValueSource(strings = { "select", "init", "track", "update" })
	void actionGoesToTheSellerAndItsCallbackIsKeptUnderActionAndTransaction(String action) {
		String tid = UUID.randomUUID().toString();
		// The path is built from the action, e.g. /selectGateway.
		ResponseEntity<JsonNode> res = post("/" + action + "Gateway", Map.of("context", context(action, tid), "message", Map.of()));

		assertThat(res.getBody().at("/message/ack/status").asText()).isEqualTo("ACK");
		// The trailing space in the prefix keeps a path like /seller/select from matching a longer
		// one.
		assertThat(stubLine("NetworkStub", tid)).startsWith("POST /seller/" + action + " ");
		// The callback arrives later, so it is polled; until then the result reads as a null body.
		JsonNode callback = await(() -> get("/result?transactionId=" + tid + "&action=on_" + action).getBody(), "on_" + action);
		// The kept callback's action is the on_ form of the sent one, e.g. update gives on_update.
		assertThat(callback.at("/context/action").asText()).isEqualTo("on_" + action);
	}

	@Test
	void selectItemSignsSelectAndInitAndAnswersBothCallbacks() {
		String tid = UUID.randomUUID().toString();
		Map<String, Object> order = Map.of("provider", Map.of("id", "P100"),
				"items", List.of(Map.of("id", "I1", "quantity", Map.of("selected", Map.of("count", "2")))),
				"fulfillments", List.of(Map.of("id", "F1", "type", "Delivery")),
				"payments", List.of(Map.of("type", "ON-FULFILLMENT")));
		// billing sits beside message, not inside it; the answer must still carry it into
		// on_init's order.
		JsonNode res = post("/selectItem", Map.of("context", context("select", tid), "message", Map.of("order", order),
				"billing", Map.of("name", "Asha Rao"))).getBody();

		// One call answers with both callbacks, under on_select and on_init.
		assertThat(res.at("/on_select/context/action").asText()).isEqualTo("on_select");
		assertThat(res.at("/on_init/context/action").asText()).isEqualTo("on_init");
		assertThat(res.at("/on_init/message/order/billing/name").asText()).isEqualTo("Asha Rao");
		// The seller path with a space plus the transaction id pick out this test's line; each
		// signed call must be logged with verified=true.
		assertThat(stubLine("NetworkStub", "/seller/select ", tid)).contains("verified=true");
		assertThat(stubLine("NetworkStub", "/seller/init ", tid)).contains("verified=true");
	}

	@Test
	void confirmGeneratesTheOrderOfAnApprovedPurchaseRequestAndMailsTheUser() throws Exception {
		// A unique address keeps this test's mail apart in the shared SMTP server.
		String email = unique("confirm") + "@acme.test";
		String userId = signUp(email);
		String prNumber = unique("PR");
		// The purchase request moves from DRAFT through SUBMITTED and the prApproval call before
		// confirm; those answers are not checked, only the final status.
		String cartId = post("/cart", Map.of("userId", userId, "status", "IN-PROGRESS")).getBody().get("id").asText();
		post("/purchaserequest", Map.of("userId", userId, "cartId", cartId, "prNumber", prNumber, "status", "DRAFT", "title", "Rice"));
		exchange(HttpMethod.PUT, "/purchaserequest", Map.of("userId", userId, "prNumber", prNumber, "status", "SUBMITTED"));
		get("/prApproval/" + prNumber);

		String tid = UUID.randomUUID().toString();
		HttpHeaders headers = new HttpHeaders();
		// userid and prNumber headers tie the confirm to this user and purchase request.
		headers.set("userid", userId);
		headers.set("prNumber", prNumber);
		// The order id O-<tid> must show up as the mail subject text and the po number of the
		// stored order.
		Map<String, Object> order = Map.of("id", "O-" + tid, "provider", Map.of("id", "P100"), "items", List.of(Map.of("id", "I1")));
		JsonNode res = post("/confirmGateway", new HttpEntity<>(Map.of("context", context("confirm", tid), "message",
				Map.of("order", order)), headers)).getBody();

		// The on_confirm order must come back in state Created.
		assertThat(res.at("/on_confirm/message/order/state").asText()).isEqualTo("Created");
		assertThat(stubLine("NetworkStub", "/seller/confirm ", tid)).contains("verified=true");
		// Status change, mail and stored order follow the answer, so each is polled; /0/ reads the
		// first purchase request returned.
		await(() -> get("/purchaserequest/" + prNumber).getBody().at("/0/status").asText().equals("ORDER_GENERATED"), "status");
		assertThat(mailTo(email, "O-" + tid).getContent().toString()).contains("Created");
		// Read through the repository, since no endpoint is used to check the stored order.
		await(() -> userOrderRepository.findByUser(userRepository.findById(userId).get()).stream()
				.anyMatch(o -> o.getPoNumber().equals("O-" + tid) && o.getStatus().equals("Created")), "user order");
	}

	@ParameterizedTest
	@ValueSource(strings = { "status", "cancel" })
	void statusAndCancelAreSignedAndTheirCallbacksKept(String action) {
		String tid = UUID.randomUUID().toString();
		HttpHeaders headers = new HttpHeaders();
		// Fixed headers; these actions are checked only for signing and callbacks, not for stored
		// rows.
		headers.set("userid", "u1");
		headers.set("prNumber", "PR-1");
		ResponseEntity<JsonNode> res = post("/" + action + "Gateway",
				new HttpEntity<>(Map.of("context", context(action, tid), "message", Map.of("order_id", "O-1")), headers));

		assertThat(res.getBody().at("/message/ack/status").asText()).isEqualTo("ACK");
		assertThat(stubLine("NetworkStub", "/seller/" + action + " ", tid)).contains("verified=true");
		// Only the arrival of a callback is checked; await fails the test after 20 seconds
		// otherwise.
		await(() -> get("/result?transactionId=" + tid + "&action=on_" + action).getBody(), "on_" + action);
	}

	@ParameterizedTest
	@ValueSource(strings = { "rating", "support" })
	void ratingAndSupportAreAckedAndTheMockCallbackIsReceived(String action, CapturedOutput output) {
		String tid = UUID.randomUUID().toString();
		// Versioned paths such as /v1.0/rating, unlike the Gateway ones.
		ResponseEntity<JsonNode> res = post("/v1.0/" + action, Map.of("context", context(action, tid), "message", Map.of()));

		assertThat(res.getBody().at("/message/ack/status").asText()).isEqualTo("ACK");
		assertThat(stubLine("NetworkStub", tid)).startsWith("POST /gateway/" + action + " ");
		// Built the way Lombok's toString starts, e.g. rating gives OnRatingRequest(context=, so
		// the wait ends once the callback body was printed.
		String callback = "On" + Character.toUpperCase(action.charAt(0)) + action.substring(1) + "Request(context=";
		await(() -> output.getOut().contains(callback), callback);
	}

	@Test
	void cachedCallbacksAreReadAndDeleted() {
		// Two transactions show that clearing one key leaves the other.
		String first = UUID.randomUUID().toString();
		String second = UUID.randomUUID().toString();
		// Callbacks are posted straight to on_select, as a seller would.
		post("/on_select", Map.of("context", context("on_select", first), "message", Map.of()));
		post("/on_select", Map.of("context", context("on_select", second), "message", Map.of()));

		// Keys join action and transaction id with a tilde; clearing that key drops only this
		// entry, and clearCache with no domain then drops the rest.
		assertThat(post("/searchitembykey?domain=on_select~" + first, null).getBody().at("/context/transaction_id").asText())
				.isEqualTo(first);
		get("/clearCache?domain=on_select~" + first);
		// A missing result reads as a null body.
		assertThat(get("/result?transactionId=" + first + "&action=on_select").getBody()).isNull();
		assertThat(get("/result?transactionId=" + second + "&action=on_select").getBody()).isNotNull();
		get("/clearCache");
		assertThat(get("/result?transactionId=" + second + "&action=on_select").getBody()).isNull();
	}

	@Test
	void searchEventsDeliverTheCatalogAsOneProgressEvent() throws Exception {
		// A plain HttpClient with the full URL, since the answer is an event stream whose raw text
		// is needed.
		HttpResponse<String> res = HttpClient.newHttpClient().send(
				HttpRequest.newBuilder(URI.create(BASE_URL + "/v1.0/search?item=rice")).build(), HttpResponse.BodyHandlers.ofString());

		assertThat(res.statusCode()).isEqualTo(HttpStatus.OK.value());
		// Splitting on event:Progress with limit -1 gives two parts exactly when the marker occurs
		// once, e.g. "a event:Progress b" gives ["a ", " b"].
		assertThat(res.body().split("event:Progress", -1)).hasSize(2);
		// The provider name from the catalog must be inside that one event.
		assertThat(res.body()).contains("\"name\":\"Green Basket\"");
	}

	@Test
	void aSellerErrorBecomesA500RestErrorResponse() {
		Map<String, Object> context = context("select", UUID.randomUUID().toString());
		// Points the seller at a path of the service itself with no handler, so the seller call
		// fails.
		context.put("bpp_uri", BASE_URL + "/no-such-seller");
		ResponseEntity<JsonNode> res = post("/selectGateway", Map.of("context", context, "message", Map.of()));

		// The failure must map to a 500 whose body has status and message fields.
		assertThat(res.getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
		assertThat(res.getBody().get("status").asInt()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR.value());
		assertThat(res.getBody().get("message").asText()).isNotEmpty();
		Map<String, Object> order = Map.of("provider", Map.of("id", "P100"), "items", List.of(Map.of("id", "I1")),
				"fulfillments", List.of(Map.of("id", "F1")), "payments", List.of(Map.of("type", "ON-FULFILLMENT")));
		// selectItem with the same failing seller must fail with 500 as well.
		assertThat(post("/selectItem", Map.of("context", context, "message", Map.of("order", order))).getStatusCode())
				.isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
	}
}
