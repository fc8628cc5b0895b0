/*
 * Covers addresses, carts and their lines, the purchase request status flow, and the compare call
 * that checks cart lines against catalog summary rows. Every line from line or catalogLine carries
 * a delivery charge of 5 and no discount or fees. The totals asserted are price times quantity
 * plus tax plus 5 for each line, with tax counted once per line. Compare's catalog rows are saved
 * directly through the repository by saveSummary.
 */
package com.raldarel.supplier.user;

import static org.assertj.core.api.Assertions.assertThat;

import com.raldarel.supplier.ServiceTestBase;
import com.raldarel.supplier.entities.CatalogSummary;
import com.raldarel.supplier.repository.CatalogSummaryRepository;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

class CartAndPurchaseRequestTest extends ServiceTestBase {

	@Autowired
	CatalogSummaryRepository catalogSummaryRepository;

	@Test
	void addressesAreMadeChangedListedAndDeletedWithOneDefault() {
		String userId = signUp(unique("address") + "@acme.test");
		JsonNode made = post("/address", Map.of("userId", userId, "firstName", "Asha", "addressOne", "1 MG Road",
				"city", "Bengaluru", "isDefault", true)).getBody();
		// A non-default address is accepted with 201 beside the default one, but a further default
		// address below is refused with 400.
		ResponseEntity<JsonNode> second = post("/address", Map.of("userId", userId, "addressOne", "2 MG Road",
				"city", "Hubballi", "isDefault", false));
		assertThat(second.getStatusCode()).isEqualTo(HttpStatus.CREATED);
		assertThat(get("/address/" + userId).getBody().findValuesAsText("city")).containsExactlyInAnyOrder("Bengaluru", "Hubballi");
		assertThat(post("/address", Map.of("userId", userId, "addressOne", "3 MG Road", "isDefault", true)).getStatusCode())
				.isEqualTo(HttpStatus.BAD_REQUEST);
		// Removing the second address first leaves only the edited one in the list checked after
		// the update.
		exchange(HttpMethod.DELETE, "/address/" + second.getBody().get("id").asText(), null);

		String id = made.get("id").asText();
		// A body with only city changes that field and keeps the others, such as addressOne.
		JsonNode changed = exchange(HttpMethod.PUT, "/address/" + id, Map.of("city", "Mysuru")).getBody();
		assertThat(changed.get("city").asText()).isEqualTo("Mysuru");
		assertThat(changed.get("addressOne").asText()).isEqualTo("1 MG Road");
		assertThat(get("/address/" + userId).getBody().findValuesAsText("city")).containsExactly("Mysuru");
		exchange(HttpMethod.DELETE, "/address/" + id, null);
		assertThat(get("/address/" + userId).getBody()).isEmpty();
	}

	@Test
	void aCartAndItsLinesAreMadeChangedAndDeletedWithTheirTotals() {
		String userId = signUp(unique("cart") + "@acme.test");
		JsonNode cart = post("/cart", Map.of("userId", userId, "status", "IN-PROGRESS", "address", "1 MG Road")).getBody();
		String cartId = cart.get("id").asText();
		// A new cart defaults to type ONDC, and a second IN-PROGRESS cart for the same user is
		// refused.
		assertThat(cart.get("type").asText()).isEqualTo("ONDC");
		assertThat(post("/cart", Map.of("userId", userId, "status", "IN-PROGRESS")).getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
		exchange(HttpMethod.PUT, "/cart/" + cartId, Map.of("cartDetails", "weekly"));
		assertThat(get("/cart/" + cartId).getBody().get("cartDetails").asText()).isEqualTo("weekly");

		String prNumber = unique("PR");
		JsonNode lines = post("/cart/item", Map.of("userId", userId, "cartId", cartId, "prNumber", prNumber, "title", "Groceries",
				"items", List.of(line("I1", 100.0, 2, 10.0), line("I2", 50.0, 1, 0.0)))).getBody();
		// Lines I1 (100 x 2, tax 10) and I2 (50 x 1, tax 0) total 200 + 50 + 10 + 5 + 5 = 270.
		assertThat(lines.get("totalPrice").asDouble()).isEqualTo(100 * 2 + 50 + 10 + 5 * 2);
		String firstLine = lines.get("items").findParents("itemId").stream().filter(l -> l.get("itemId").asText().equals("I1"))
				.findFirst().get().get("id").asText();
		JsonNode changed = exchange(HttpMethod.PUT, "/cart/item", Map.of("userId", userId, "cartId", cartId,
				"items", List.of(Map.of("id", firstLine, "quantity", 3)))).getBody();
		// Raising I1 to quantity 3 adds 100, giving 370.
		assertThat(changed.get("totalPrice").asDouble()).isEqualTo(100 * 3 + 50 + 10 + 5 * 2);
		// This update names only prNumber and title; it renames the group and leaves both lines in
		// place.
		JsonNode retitled = exchange(HttpMethod.PUT, "/cart/item", Map.of("userId", userId, "prNumber", prNumber, "title", "Weekly")).getBody();
		assertThat(retitled.get("items")).hasSize(2);
		assertThat(retitled.get("title").asText()).isEqualTo("Weekly");
		// Compare answers 200 for these lines.
		assertThat(post("/cart/item/compare", Map.of("userId", userId, "prNumber", prNumber)).getStatusCode()).isEqualTo(HttpStatus.OK);

		String other = signUp(unique("cart") + "@acme.test");
		String othersCart = post("/cart", Map.of("userId", other, "status", "IN-PROGRESS")).getBody().get("id").asText();
		String othersLine = post("/cart/item", Map.of("userId", other, "cartId", othersCart, "items", List.of(line("I3", 10.0, 1, 0.0))))
				.getBody().at("/items/0/id").asText();
		// A line of another user's cart and an unknown id are each refused for both update and
		// delete. The other user's line keeps quantity 1.
		for (String notOwn : List.of(othersLine, "no-such-line")) {
			assertThat(exchange(HttpMethod.PUT, "/cart/item", Map.of("userId", userId, "cartId", cartId,
					"items", List.of(Map.of("id", notOwn, "quantity", 9)))).getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
			assertThat(exchange(HttpMethod.DELETE, "/cart/item?userId=" + userId + "&itemId=" + notOwn, null).getStatusCode())
					.isEqualTo(HttpStatus.BAD_REQUEST);
		}
		assertThat(get("/cart/item?userId=" + other + "&cartId=" + othersCart).getBody().at("/items/0/quantity").asInt()).isEqualTo(1);
		assertThat(get("/cart/item?userId=" + userId + "&cartId=" + cartId).getBody().get("items")).hasSize(2);

		exchange(HttpMethod.DELETE, "/cart/item?userId=" + userId + "&itemId=" + firstLine, null);
		// Listing by userId alone, without cartId, shows the one line left.
		assertThat(get("/cart/item?userId=" + userId).getBody().get("items")).hasSize(1);
		exchange(HttpMethod.DELETE, "/cart/" + cartId, null);
		// Once the cart is deleted, the user's cart details answer 400.
		assertThat(get("/cartDetails/" + userId).getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
	}

	@Test
	void aPurchaseRequestMovesFromDraftToSubmittedToApprovedAndIsFound() {
		String userId = signUp(unique("pr") + "@acme.test");
		String cartId = post("/cart", Map.of("userId", userId, "status", "IN-PROGRESS")).getBody().get("id").asText();
		String prNumber = unique("PR");
		// A new request defaults to type ONDC, and createdBy is expected back as a name starting
		// "Test ".
		JsonNode made = post("/purchaserequest", Map.of("userId", userId, "cartId", cartId, "prNumber", prNumber,
				"status", "DRAFT", "title", "Stationery", "totalPrice", 42.0)).getBody();
		assertThat(made.get("type").asText()).isEqualTo("ONDC");
		assertThat(made.get("createdBy").asText()).startsWith("Test ");

		// Approval is refused while the request is a draft. After SUBMITTED it returns true and
		// the request reads APPROVED, and a move back to DRAFT is refused.
		assertThat(rest.getForEntity("/prApproval/" + prNumber, String.class).getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
		exchange(HttpMethod.PUT, "/purchaserequest", Map.of("userId", userId, "prNumber", prNumber, "status", "SUBMITTED"));
		assertThat(rest.getForObject("/prApproval/" + prNumber, Boolean.class)).isTrue();
		assertThat(exchange(HttpMethod.PUT, "/purchaserequest", Map.of("userId", userId, "prNumber", prNumber, "status", "DRAFT"))
				.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
		assertThat(get("/purchaserequest/" + prNumber).getBody().at("/0/status").asText()).isEqualTo("APPROVED");
		assertThat(get("/purchaserequestDetails?userId=" + userId + "&status=APPROVED").getBody().findValuesAsText("prNumber"))
				.containsExactly(prNumber);

		// Both filters must hold, and the title starts with "Station", so bw is expected to ignore
		// case.
		JsonNode found = post("/purchaserequest/search", Map.of("dataOption", "all", "offset", 0, "limit", 5,
				"filters", List.of(Map.of("filterKey", "prNumber", "operation", "eq", "value", prNumber),
						Map.of("filterKey", "title", "operation", "bw", "value", "station")))).getBody();
		assertThat(found.get("count").asInt()).isEqualTo(1);
		exchange(HttpMethod.DELETE, "/purchaserequestDetails?userId=" + userId + "&prNumber=" + prNumber, null);
		assertThat(get("/purchaserequest/" + prNumber).getBody()).isEmpty();
		// A second delete is refused, for the owner as well as for an unknown user.
		for (String user : List.of(userId, "no-such-user")) {
			assertThat(exchange(HttpMethod.DELETE, "/purchaserequestDetails?userId=" + user + "&prNumber=" + prNumber, null)
					.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
		}
	}

	@Test
	void compareTakesTheCatalogsChangesAndTotalsThePurchaseRequestByLine() {
		String userId = signUp(unique("compare") + "@acme.test");
		// The catalog prices repriced at 120 with 5 available and scarce at 50 with 1 available.
		// The cart holds 100 x 2 and 50 x 3, totalling 200 + 150 + 20 tax + 10 delivery = 380.
		String repriced = saveSummary(unique("item"), 120.0, 5L);
		String scarce = saveSummary(unique("item"), 50.0, 1L);
		String cartId = post("/cart", Map.of("userId", userId, "status", "IN-PROGRESS")).getBody().get("id").asText();
		String prNumber = unique("PR");
		post("/cart/item", Map.of("userId", userId, "cartId", cartId, "prNumber", prNumber,
				"items", List.of(catalogLine(repriced, 100.0, 2), catalogLine(scarce, 50.0, 3))));
		post("/purchaserequest", Map.of("userId", userId, "cartId", cartId, "prNumber", prNumber, "status", "DRAFT", "totalPrice", 380.0));

		JsonNode compared = post("/cart/item/compare", Map.of("userId", userId, "prNumber", prNumber)).getBody();
		JsonNode diffs = compared.get("itemDiff");
		// Only changed values come back: the first line's price, and the second line's quantity
		// cut to the 1 available.
		assertThat(diffs).hasSize(2);
		assertThat(diffs.findValuesAsText("name")).containsExactlyInAnyOrder("price", "quantity");
		assertThat(diffs.findValuesAsText("previousValue")).containsExactlyInAnyOrder("100.0", "3");
		assertThat(diffs.findValuesAsText("currentValue")).containsExactlyInAnyOrder("120.0", "1");
		// 2 x 120 and 1 x 50, with 10 tax and 5 delivery a line
		assertThat(compared.at("/itemResponse/totalPrice").asDouble()).isEqualTo(320.0);
		// The request's stored total also moves from 380 to 320.
		assertThat(get("/purchaserequest/" + prNumber).getBody().at("/0/totalPrice").asDouble()).isEqualTo(320.0);

		post("/cart/item", Map.of("userId", userId, "cartId", cartId, "prNumber", prNumber, "items", List.of(catalogLine(unique("gone"), 30.0, 1))));
		ResponseEntity<JsonNode> withoutCatalogEntry = post("/cart/item/compare", Map.of("userId", userId, "prNumber", prNumber));
		assertThat(withoutCatalogEntry.getStatusCode()).isEqualTo(HttpStatus.OK);
		// A line with no catalog row keeps its own price, adding 30 + 10 + 5 = 45. The 320 beneath
		// that shows the first two lines keep their compared values.
		assertThat(withoutCatalogEntry.getBody().at("/itemResponse/totalPrice").asDouble()).isEqualTo(320.0 + 30 + 10 + 5);
	}

	/**
	 * Writes a RET10 row straight through the repository with the given price and available
	 * quantity, and returns the id so calls can be inlined.
	 */
	private String saveSummary(String itemId, double price, long available) {
		CatalogSummary summary = new CatalogSummary();
		summary.setDomain("ONDC:RET10");
		summary.setItemId(itemId);
		summary.setItemName("Rice");
		summary.setItemShortDesc("Long grain");
		summary.setItemPriceCurrency("INR");
		summary.setItemImage("NA");
		summary.setItemPriceValue(price);
		summary.setItemQuantity(available);
		catalogSummaryRepository.save(summary);
		return itemId;
	}

	/**
	 * Adds descriptive fields equal to those saveSummary writes, so the only expected differences
	 * are price and quantity.
	 */
	private static Map<String, Object> catalogLine(String itemId, double price, int quantity) {
		Map<String, Object> line = line(itemId, price, quantity, 10.0);
		line.putAll(Map.of("itemName", "Rice", "description", "Long grain", "currency", "INR", "image", "NA", "domain", "ONDC:RET10"));
		return line;
	}

	/**
	 * Catalog lines pass tax 10. The map is a HashMap copy because catalogLine adds to it and
	 * Map.of gives an immutable map.
	 */
	private static Map<String, Object> line(String itemId, double price, int quantity, double tax) {
		return new HashMap<>(Map.of("itemId", itemId, "price", price, "quantity", quantity, "tax", tax, "discount", 0.0,
				"convenienceFee", 0.0, "deliveryCharge", 5.0, "packingFee", 0.0));
	}
}
