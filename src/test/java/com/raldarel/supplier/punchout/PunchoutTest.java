/*
 * Runs a cXML punchout round trip against the punchout stub. A tenant is configured with the
 * stub's setup and approval URLs, and the start call yields a buyer cookie. A basket under that
 * cookie is posted back in the cxml-urlencoded form field. The stub log and the item table are
 * then checked for an order carrying the same cookie.
 */
package com.raldarel.supplier.punchout;

import static org.assertj.core.api.Assertions.assertThat;

import com.raldarel.supplier.ServiceTestBase;
import com.raldarel.supplier.user.entities.UserPunchoutItem;
import com.raldarel.supplier.user.repository.UserPunchoutItemRepository;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.util.LinkedMultiValueMap;

class PunchoutTest extends ServiceTestBase {

	@Autowired
	UserPunchoutItemRepository itemRepository;

	@Test
	void aPunchoutStartsAndItsReturnedBasketReachesTheApprovalUrlAsAnOrderRequest() {
		String userId = signUp(unique("punchout") + "@" + unique("org") + ".test");
		// The userId header names the user for both the tenant setup and the start call.
		HttpHeaders user = new HttpHeaders();
		user.set("userId", userId);
		String supplier = "http://localhost:" + PUNCHOUT_PORT;
		post("/tenant/punchout", new HttpEntity<>(Map.of("senderIdentity", "acme-buyer", "sharedSecret", "s3cret",
				"postUrlTest", supplier + "/setup-test", "postUrl", supplier + "/setup", "postApprovalUrl", supplier + "/approve"), user));

		String started = rest.postForObject("/punchout/start", new HttpEntity<>(null, user), String.class);
		// The cookie, made of hex digits and dashes, links the setup request, the returned basket,
		// the forwarded order and the stored items.
		Matcher cookie = Pattern.compile("BuyerCookie=([0-9a-f-]+)").matcher(started);
		assertThat(cookie.find()).isTrue();
		assertThat(stubLine("PunchoutStub", "PunchOutSetupRequest", cookie.group(1))).isNotNull();

		// The first description holds an escaped ampersand plus "+" and "%". These must survive
		// form encoding and come back unescaped as "Pens & pencils + 10% off".
		String basket = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE cXML SYSTEM \"http://xml.cxml.org/schemas/cXML/1.2.014/cXML.dtd\">\n"
				+ "<cXML><Message><PunchOutOrderMessage><BuyerCookie>" + cookie.group(1) + "</BuyerCookie>"
				+ item("SKU-1", 2, "10.50", "Pens &amp; pencils + 10% off") + item("SKU-2", 1, "4.00", "Notebook")
				+ "</PunchOutOrderMessage></Message></cXML>";
		LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
		form.add("cxml-urlencoded", basket);
		assertThat(rest.postForObject("/punchout/return", form, String.class)).startsWith("cXML received");

		assertThat(stubLine("PunchoutStub", "OrderRequest, items=2, orderID=" + cookie.group(1))).isNotNull();
		assertThat(itemRepository.findAll().stream().filter(i -> cookie.group(1).equals(i.getBuyerCookie()))
				.map(UserPunchoutItem::getDescription)).containsExactlyInAnyOrder("Pens & pencils + 10% off", "Notebook");
	}

	/**
	 * Values are inserted raw, so a description must already be XML escaped.
	 */
	private static String item(String part, int quantity, String price, String description) {
		return "<ItemIn quantity=\"" + quantity + "\"><ItemID><SupplierPartID>" + part + "</SupplierPartID></ItemID>"
				+ "<ItemDetail><UnitPrice><Money currency=\"USD\">" + price + "</Money></UnitPrice>"
				+ "<Description xml:lang=\"en\">" + description + "</Description><UnitOfMeasure>EA</UnitOfMeasure></ItemDetail></ItemIn>";
	}
}
