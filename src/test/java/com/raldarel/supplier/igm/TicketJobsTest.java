/*
 * Follows one issue ticket from multipart creation through listing, a support reply, the issue
 * sent to the seller stub, attachment download and search. The ticket JSON travels in a ticketData
 * part with a JSON content type beside an attachments file part. The same form is then reposted
 * with another creator before an OR search.
 */
package com.raldarel.supplier.igm;

import static org.assertj.core.api.Assertions.assertThat;

import com.raldarel.supplier.ServiceTestBase;
import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

class TicketJobsTest extends ServiceTestBase {

	@Test
	void aTicketIsRaisedListedAnsweredSentToTheSellerAndFound() throws Exception {
		String userId = signUp(unique("ticket") + "@acme.test");
		String support = unique("support");
		// The ~-separated item id carries the domain and city that the issue call is expected to
		// repeat.
		String item = "ONDC:RET10~IND~std:080~seller-app.localhost~P100~";
		Map<String, Object> ticket = Map.of("category", "ITEM", "subCategory", "Quality issue", "title", "Torn bag",
				"bppid", "seller-app.localhost", "bppurl", "http://localhost:" + NETWORK_PORT + "/seller", "assignedTo", support,
				"createdBy", userId, "items", List.of(Map.of("itemId", item + "I1"), Map.of("itemId", item + "I2")),
				"initialMessage", Map.of("sender", userId, "senderName", "Asha", "message", "The bag arrived torn."));
		// The ticketData part gets its own JSON content type, so its text is read as a JSON object
		// rather than a plain string.
		LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		HttpHeaders jsonPart = new HttpHeaders();
		jsonPart.setContentType(MediaType.APPLICATION_JSON);
		form.add("ticketData", new HttpEntity<>(json.writeValueAsString(ticket), jsonPart));
		// The file name carries ../ segments, and the checks below expect the stored file inside
		// ticket/attachment with a prefix before "_photo.txt".
		form.add("attachments", file("../../photo.txt", "photo bytes"));

		JsonNode made = post("/tickets", form).getBody();
		String id = made.get("id").asText();
		assertThat(made.get("status").asText()).isEqualTo("OPEN");
		assertThat(made.get("items")).hasSize(2);
		String stored = made.at("/messages/0/attachments/0/filePath").asText();
		assertThat(Paths.get(stored).getParent()).isEqualTo(Paths.get("ticket/attachment"));
		assertThat(stored).endsWith("_photo.txt");
		// The ticket shows on both its creator's list and its assignee's list.
		for (String list : List.of("/tickets/user/" + userId, "/tickets/support/" + support)) {
			assertThat(get(list).getBody()).hasSize(1);
			assertThat(get(list).getBody().at("/0/id").asText()).isEqualTo(id);
		}
		assertThat(get("/tickets/" + id).getBody().get("title").asText()).isEqualTo("Torn bag");

		LinkedMultiValueMap<String, Object> reply = new LinkedMultiValueMap<>();
		reply.add("newStatus", "IN_PROGRESS");
		reply.add("sender", support);
		reply.add("senderName", "Support");
		reply.add("message", "A new bag is on its way.");
		assertThat(post("/tickets/" + id + "/messages", reply).getBody().get("message").asText()).isEqualTo("A new bag is on its way.");

		// By this point the seller stub is expected to have logged an issue POST marked
		// verified=true. It should carry code ITM04 for this item ticket and the domain and city
		// taken from the item id.
		String issue = stubLine("NetworkStub", "POST /seller/issue ");
		assertThat(issue).contains("verified=true").contains("\"code\":\"ITM04\"").contains("\"action\":\"issue\"")
				.contains("\"domain\":\"ONDC:RET10\"").contains("\"city\":\"std:080\"");
		JsonNode latest = get("/tickets/" + id + "/latest-messages").getBody();
		assertThat(latest.get("latestStatus").asText()).isEqualTo("IN_PROGRESS");
		assertThat(latest.at("/latestMessage/sender").asText()).isEqualTo(support);
		// Attachments are served by the stored file name alone.
		assertThat(rest.getForObject("/tickets/attachments/" + Paths.get(stored).getFileName(), String.class)).isEqualTo("photo bytes");

		JsonNode found = post("/tickets/search", Map.of("offset", 0, "limit", 5,
				"filters", List.of(Map.of("filterKey", "createdBy", "operation", "eq", "value", userId)))).getBody();
		assertThat(found.get("count").asInt()).isEqualTo(1);
		assertThat(found.at("/data/0/status").asText()).isEqualTo("IN_PROGRESS");
		// Search results are expected to show a name starting "Test " in place of the creator's
		// id.
		assertThat(found.at("/data/0/createdBy").asText()).startsWith("Test ");

		// A second ticket with a different creator but the same assignee is posted before the
		// "any" search.
		Map<String, Object> othersTicket = new HashMap<>(ticket);
		othersTicket.put("createdBy", signUp(unique("ticket") + "@acme.test"));
		form.set("ticketData", new HttpEntity<>(json.writeValueAsString(othersTicket), jsonPart));
		post("/tickets", form);
		JsonNode mineOrSupports = post("/tickets/search", Map.of("dataOption", "any", "offset", 0, "limit", 5, "filters",
				List.of(Map.of("filterKey", "createdBy", "operation", "eq", "value", userId),
						Map.of("filterKey", "assignedTo", "operation", "eq", "value", support)))).getBody();
		assertThat(mineOrSupports.get("count").asInt()).isEqualTo(1);
		assertThat(mineOrSupports.get("data")).hasSize(1);
		// A filter on title is expected to be refused with 400.
		assertThat(post("/tickets/search", Map.of("offset", 0, "limit", 5, "filters",
				List.of(Map.of("filterKey", "title", "operation", "eq", "value", "Torn bag")))).getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
	}

	/**
	 * Sends the given name unchanged as the part's file name, path segments included.
	 */
	private static ByteArrayResource file(String name, String content) {
		return new ByteArrayResource(content.getBytes()) {
			@Override
			public String getFilename() {
				return name;
			}
		};
	}
}
