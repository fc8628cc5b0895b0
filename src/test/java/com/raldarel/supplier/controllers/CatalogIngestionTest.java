/*
 * Checks how catalogs posted to on_search are cached, stored and indexed. Catalogs carry a unique
 * city code so their cache key, domain~country~city, belongs to one test; processdata turns cached
 * catalogs of search tasks into catalog summary rows, read back through pullitems,
 * pullitembyitemid and the repository. Other tests cover task storage and scheduling, the signed
 * searches a task sends per city code, bulk indexing into the search index stub and the clean-up
 * of cached answers.
 */
package com.raldarel.supplier.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.raldarel.supplier.ServiceTestBase;
import com.raldarel.supplier.config.ScheduledTaskConfig;
import com.raldarel.supplier.entities.CatalogSummary;
import com.raldarel.supplier.repository.CatalogSummaryRepository;
import com.raldarel.supplier.repository.ScheduleTaskRepository;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

class CatalogIngestionTest extends ServiceTestBase {

	@Autowired
	CatalogSummaryRepository catalogSummaryRepository;

	@Autowired
	ScheduleTaskRepository scheduleTaskRepository;

	@Autowired
	ScheduledTaskConfig scheduledTaskConfig;

	@Test
	void onSearchIsListedUnderDomainCountryAndCityAndNackedWithoutACatalogPart() throws Exception {
		// A unique city keeps this test's cache key apart from every other test's.
		String city = unique("std");
		// This ack sits at message.status, not at message.ack.status as for buyer actions.
		assertThat(post("/on_search", catalog(city)).getBody().at("/message/status").asText()).isEqualTo("ACK");
		// A second post of the same catalog adds a second entry; the size check of 2 shows
		// duplicates are kept.
		post("/on_search", catalog(city));

		// The key joins domain, country and city with tildes.
		JsonNode cached = post("/searchitembykey?domain=ONDC:RET10~IND~" + city, null).getBody();
		assertThat(cached).hasSize(2);
		// Entries keep the whole callback body, down to the second item's id.
		assertThat(cached.at("/0/message/catalog/providers/0/items/1/id").asText()).isEqualTo("I2");
		ObjectNode withoutPayments = catalog(city);
		((ObjectNode) withoutPayments.at("/message/catalog")).remove("payments");
		// Without payments the catalog is refused with NACK.
		assertThat(post("/on_search", withoutPayments).getBody().at("/message/status").asText()).isEqualTo("NACK");

		String busy = unique("std");
		ObjectNode busyCatalog = catalog(busy);
		// Eight threads post the same catalog at once; all eight must be in the cache, so no post
		// is lost to a concurrent update.
		ExecutorService callbacks = Executors.newFixedThreadPool(8);
		// invokeAll returns only after every call finishes, so the count below sees them all.
		callbacks.invokeAll(Collections.nCopies(8, (Callable<Object>) () -> post("/on_search", busyCatalog)));
		callbacks.shutdown();
		assertThat(post("/searchitembykey?domain=ONDC:RET10~IND~" + busy, null).getBody()).hasSize(8);
	}

	@Test
	void processDataStoresTheCachedCatalogsOfSearchTasksAndUpdatesThemOnTheNextRun() throws Exception {
		String city = unique("std");
		String code = unique("RET10");
		// The taxonomy links the unique code to Grocery and Staples; tagging the first item with
		// it lets the checks below see the mapping.
		post("/taxonomies", Map.of("domain", "ONDC:RET10", "subDomain", "Grocery", "category", "Staples", "code", code));
		post("/scheduler", Map.of("domainName", city, "countryCode", "IND", "domainCode", "ONDC:RET10",
				"stdCode", List.of(city), "scheduledType", "search", "cronExpression", "0 0 3 * * *"));
		// The first item gets the taxonomy code as its only category id.
		ObjectNode catalog = catalog(city);
		((ObjectNode) catalog.at("/message/catalog/providers/0/items/0")).putArray("category_ids").add(code);
		post("/on_search", catalog);

		// processdata is called by hand rather than waiting for the task's cron.
		post("/processdata", null);
		// Item ids take the form key~provider~item, the key built from domain, country, city and
		// bpp id.
		String key = "ONDC:RET10~IND~" + city + "~seller-app.localhost";
		// Processing finishes after the call returns, so items are polled until the list is
		// non-empty.
		JsonNode items = await(() -> nonEmpty(get("/pullitems?domain=ONDC:RET10&countryCode=IND&stdCode=" + city).getBody()), "items");
		assertThat(items).hasSize(2);
		// Row order is not fixed, so the I1 row is picked by its id suffix.
		JsonNode rice = items.get(0).get("itemId").asText().endsWith("~I1") ? items.get(0) : items.get(1);
		assertThat(rice.get("itemId").asText()).isEqualTo(key + "~P100~I1");
		assertThat(rice.get("subDomain").asText()).isEqualTo("Grocery");
		// Category ids are mapped through the taxonomy to names, stored as a name-to-true object.
		assertThat(rice.get("itemCategoryIds")).isEqualTo(json.readTree("{\"Staples\":true}"));
		// Each payment type maps to its payment id.
		assertThat(rice.get("paymentFulfillment")).isEqualTo(json.readTree("{\"ON-FULFILLMENT\":\"P1\",\"PRE-FULFILLMENT\":\"P2\"}"));
		// Item details join context, catalog descriptor, fulfillments, payments and provider, with
		// the provider's items emptied and the one item under providerItem.
		JsonNode details = get("/pullitembyitemid?itemId=" + key + "~P100~I2").getBody();
		assertThat(details.at("/context/bpp_id").asText()).isEqualTo("seller-app.localhost");
		assertThat(details.at("/descriptor/name").asText()).isEqualTo("Local Grocery");
		assertThat(details.at("/fulfillments/0/id").asText()).isEqualTo("F1");
		assertThat(details.at("/payments/1/id").asText()).isEqualTo("P2");
		assertThat(details.at("/provider/descriptor/name").asText()).isEqualTo("Green Basket");
		assertThat(details.at("/provider/items")).isEmpty();
		assertThat(details.at("/providerItem/price/value").asText()).isEqualTo("899.50");

		((ObjectNode) catalog.at("/message/catalog/providers/0/items/1/price")).put("value", "950.00");
		// Raising the price and processing again must update the existing row.
		post("/on_search", catalog);
		post("/processdata", null);
		await(() -> catalogSummaryRepository.findByItemId(key + "~P100~I2").getItemPriceValue() == 950.0, "price update");
		// Still two rows for the city, so the second run made no new ones.
		assertThat(catalogSummaryRepository.findByDomainAndCountryCodeAndLocationCode("ONDC:RET10", "IND", city)).hasSize(2);
	}

	@Test
	void aTaskIsStoredScheduledAndItsSearchIsSignedAndSentPerStdCode() {
		String first = unique("std");
		String second = unique("std");
		// An unparsable cron is refused with 400 and a plain message, read as raw text.
		ResponseEntity<String> bad = rest.postForEntity("/scheduler", Map.of("domainName", first, "cronExpression", "every day"), String.class);
		assertThat(bad.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
		assertThat(bad.getBody()).isEqualTo("Invalid Cron Expression");

		post("/scheduler", Map.of("domainName", first, "countryCode", "IND", "domainCode", "ONDC:RET10",
				"stdCode", List.of(first, second), "scheduledType", "search", "cronExpression", "0 0 3 * * *"));
		// Finds the new task's id by name and domain.
		Integer id = scheduleTaskRepository.findIdForNewTask(first, "ONDC:RET10").orElseThrow();
		assertThat(ScheduledTaskConfig.schedulerMap).containsKey(id);
		// Cancelling and removing the entry, then calling configureTasks, shows that configuration
		// puts stored tasks back into schedulerMap.
		ScheduledTaskConfig.schedulerMap.remove(id).cancel(false);
		scheduledTaskConfig.configureTasks(new ScheduledTaskRegistrar());
		assertThat(ScheduledTaskConfig.schedulerMap).containsKey(id);
		get("/manualScheduler");

		for (String city : List.of(first, second)) {
			// The manual run must send one signed gateway search per city code, found by the city
			// in the body, carrying the id RET10-*.
			String line = stubLine("NetworkStub", "POST /gateway/search ", "\"code\":\"" + city + "\"");
			assertThat(line).contains("verified=true").contains("\"id\":\"RET10-*\"");
		}
	}

	@Test
	void openSearchGetsIndexActionsForNewRowsAndUpdatesForKnownOnes() throws Exception {
		// A row is saved straight through the repository so the index run sees it as new.
		CatalogSummary summary = new CatalogSummary();
		summary.setItemId(unique("item"));
		summary.setItemName("Green Tea");
		summary = catalogSummaryRepository.save(summary);

		post("/opensearch", null);
		int id = summary.getId();
		// After the first run a hit must carry the row id.
		assertThat(get("/opensearch").getBody().at("/hits/hits").findValuesAsText("id")).contains(String.valueOf(id));
		// The hit count before the update, to show the second run adds none.
		int count = hits().size();
		// A field only the index has survives an update action, which merges, and not an index action.
		String index = "http://localhost:" + OPENSEARCH_PORT + "/inlabs-index/_bulk";
		// Adds note to the indexed document only, outside the service.
		rest.postForObject(index, "{\"update\":{\"_id\":\"" + id + "\"}}\n{\"doc\":{\"note\":\"kept\"}}\n", String.class);

		// Renaming and indexing again must keep the hit count, change itemName and leave note, so
		// the run sent an update.
		summary.setItemName("Black Tea");
		catalogSummaryRepository.save(summary);
		post("/opensearch", null);
		assertThat(hits()).hasSize(count);
		JsonNode source = hits().findValues("_source").stream().filter(s -> s.get("id").asInt() == id).findFirst().get();
		assertThat(source.get("itemName").asText()).isEqualTo("Black Tea");
		assertThat(source.get("note").asText()).isEqualTo("kept");
	}

	@Test
	void theTaskResponseCleanUpDeletesTheCachedAnswersOfActiveSearchTasksOnly() throws Exception {
		String city = unique("std");
		String other = unique("std");
		// Only city has an active search task; other has none.
		post("/scheduler", Map.of("domainName", city, "countryCode", "IND", "domainCode", "ONDC:RET10",
				"stdCode", List.of(city), "scheduledType", "search", "cronExpression", "0 0 3 * * *"));
		post("/on_search", catalog(city));
		post("/on_search", catalog(other));

		// Called directly instead of waiting for its schedule.
		scheduledTaskConfig.cleanUpTaskResponse();
		// The task's cached answers are gone and read as null, while the other city's one entry
		// stays.
		assertThat(post("/searchitembykey?domain=ONDC:RET10~IND~" + city, null).getBody()).isNull();
		assertThat(post("/searchitembykey?domain=ONDC:RET10~IND~" + other, null).getBody()).hasSize(1);
	}

	private JsonNode hits() {
		String search = "http://localhost:" + OPENSEARCH_PORT + "/inlabs-index/_search";
		// size 10000 asks for every hit in one page rather than the default 10.
		return rest.postForObject(search, Map.of("size", 10000), JsonNode.class).at("/hits/hits");
	}

	private static JsonNode nonEmpty(JsonNode node) {
		// Null or empty counts as not ready for await.
		return node != null && node.size() > 0 ? node : null;
	}
}
