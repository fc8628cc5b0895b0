/*
 * Checks catalog summary search and the taxonomy, category taxonomy and cancel code endpoints over
 * HTTP. Search rows are saved straight through the repository. They are then queried with maps
 * from filter, posted by search and scoped to one domain by names. Taxonomies are posted, listed,
 * read back as a tree that node walks, deleted, and bulk loaded from a CSV by upload. Exact counts
 * assume the values from unique match no other rows.
 */
package com.raldarel.supplier.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.raldarel.supplier.ServiceTestBase;
import com.raldarel.supplier.entities.CatalogSummary;
import com.raldarel.supplier.repository.CatalogSummaryRepository;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;

class CatalogSearchAndTaxonomyTest extends ServiceTestBase {

	@Autowired
	CatalogSummaryRepository catalogSummaryRepository;

	@Test
	void summarySearchFiltersSortsAndPages() {
		// Two rows are tagged Staples and priced 650 and 120, and one is tagged Oils and priced
		// 899.5.
		String domain = unique("ONDC:RET");
		String item = unique("item");
		save(domain, item + "-rice-1", "Basmati Rice", 650.0, "{\"Staples\":true}");
		save(domain, item + "-rice-2", "Brown Rice", 120.0, "{\"Staples\":true}");
		save(domain, item + "-oil-1", "Olive Oil", 899.5, "{\"Oils\":true}");
		Map<String, String> inDomain = filter("domain", "eq", domain);

		// "all" joins the filters with AND, and lowercase "staples" must match the stored
		// {"Staples":true}; descending price puts Basmati (650) before Brown (120).
		JsonNode all = search("all", List.of(inDomain, filter("itemCategoryIds", "cn", "staples")), "itemPriceValue", "desc", 0, 10);
		assertThat(all.get("count").asInt()).isEqualTo(2);
		assertThat(all.get("data").findValuesAsText("itemName")).containsExactly("Basmati Rice", "Brown Rice");
		// No row has both ids, so "any" returns both rows, ascending 120 then 899.5, while "all"
		// returns none.
		List<Map<String, String>> eitherItem = List.of(filter("itemId", "eq", item + "-oil-1"), filter("itemId", "eq", item + "-rice-2"));
		assertThat(search("any", eitherItem, "itemPriceValue", "asc", 0, 10).get("data").findValuesAsText("itemName"))
				.containsExactly("Brown Rice", "Olive Oil");
		assertThat(search("all", eitherItem, "itemPriceValue", "asc", 0, 10).get("count").asInt()).isZero();

		// Neither name contains the whole list, so cn is expected to split its value on commas and
		// match any part.
		assertThat(names(domain, filter("itemName", "cn", "basmati rice,olive oil"))).containsExactlyInAnyOrder("Basmati Rice", "Olive Oil");
		assertThat(names(domain, filter("itemName", "nc", "rice"))).containsExactly("Olive Oil");
		assertThat(names(domain, filter("itemName", "ne", "olive oil"))).containsExactlyInAnyOrder("Basmati Rice", "Brown Rice");
		assertThat(names(domain, filter("itemName", "bw", "brown"))).containsExactly("Brown Rice");
		assertThat(names(domain, filter("itemName", "ew", "oil"))).containsExactly("Olive Oil");
		// ge and le compare ids as text: after the shared prefix, "-oil-1" sorts before "-rice-1",
		// which sorts before "-rice-2", so each filter keeps one row.
		assertThat(names(domain, filter("itemId", "ge", item + "-rice-2"))).containsExactly("Brown Rice");
		assertThat(names(domain, filter("itemId", "le", item + "-oil-1"))).containsExactly("Olive Oil");
		assertThat(names(domain, filter("itemPriceValue", "eq", "120.0"))).containsExactly("Brown Rice");

		// Ascending price gives Brown, Basmati, Olive; offset 1 with limit 1 yields Basmati, while
		// count stays 3, the number of matches before paging.
		JsonNode page = search("all", List.of(inDomain), "itemPriceValue", "asc", 1, 1);
		assertThat(page.get("count").asInt()).isEqualTo(3);
		assertThat(page.get("data").findValuesAsText("itemName")).containsExactly("Basmati Rice");
		assertThat(get("/catalogSummary").getBody().findValuesAsText("itemId")).contains(item + "-rice-1", item + "-oil-1");
	}

	@Test
	void taxonomiesAreStoredListedDeletedAndTreedPerDomain() {
		String subDomain = unique("Fashion");
		String menCode = unique("RET12");
		String womenCode = unique("RET13");
		post("/taxonomies", Map.of("domain", "ONDC:RET12", "subDomain", subDomain, "category", "Apparel", "categoryL1", "Shirts", "code", menCode));
		post("/taxonomies", Map.of("domain", "ONDC:RET13", "subDomain", subDomain, "category", "Apparel", "categoryL1", "Shirts",
				"categoryL2", "Formal", "categoryL3", "Silk", "code", womenCode));

		JsonNode listed = get("/taxonomies?subDomain=" + subDomain).getBody();
		assertThat(listed.findValuesAsText("code")).containsExactlyInAnyOrder(menCode, womenCode);
		// The code sits on the deepest level a row fills, so Shirts carries menCode. In the RET13
		// branch Formal is a bare path step with a null code, and Silk carries womenCode.
		JsonNode tree = get("/taxonomies/hierarchy").getBody();
		assertThat(node(tree, "ONDC:RET12", subDomain, "Apparel", "Shirts").get("code").asText()).isEqualTo(menCode);
		JsonNode formal = node(tree, "ONDC:RET13", subDomain, "Apparel", "Shirts", "Formal");
		assertThat(formal.get("code").isNull()).isTrue();
		assertThat(node(formal.get("children"), "Silk").get("code").asText()).isEqualTo(womenCode);

		// Deleting one of the two listed rows leaves the other.
		int id = listed.get(0).get("id").asInt();
		assertThat(exchange(HttpMethod.DELETE, "/taxonomies/" + id, null).getBody().asText()).isEqualTo("Taxomomies Deleted !!");
		assertThat(get("/taxonomies?subDomain=" + subDomain).getBody()).hasSize(1);
	}

	@Test
	void aTaxonomyCsvAddsItsRowsAndAnEmptyFileIsRefused() {
		String subDomain = unique("Home");
		// Empty fields leave the lower category levels unset, so the three rows stop at
		// categoryL1, categoryL2 and categoryL3 in turn.
		String csv = "domain,subDomain,category,categoryL1,categoryL2,categoryL3,code\n"
				+ "ONDC:RET14," + subDomain + ",Kitchen,Pans,,," + unique("c") + "\n"
				+ "ONDC:RET14," + subDomain + ",Kitchen,Pots,Steel,," + unique("c") + "\n"
				+ "ONDC:RET14," + subDomain + ",Decor,Lamps,Table,Brass," + unique("c") + "\n";

		assertThat(upload(csv).getStatusCode()).isEqualTo(HttpStatus.OK);
		JsonNode rows = get("/taxonomies?subDomain=" + subDomain).getBody();
		assertThat(rows.findValuesAsText("categoryL1")).containsExactlyInAnyOrder("Pans", "Pots", "Lamps");
		assertThat(rows.findValuesAsText("categoryL3")).contains("Brass");
		ResponseEntity<String> empty = upload("");
		assertThat(empty.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
		assertThat(empty.getBody()).isEqualTo("Please upload a CSV file");
	}

	@Test
	void categoryTaxonomiesRoundTrip() {
		String domain = unique("ONDC:RET15");
		post("/categorytaxonomy", Map.of("domain", domain, "taxonomy", Map.of("Grocery", List.of("Staples", "Oils"))));

		JsonNode byDomain = get("/categorytaxonomy?domain=" + domain).getBody();
		assertThat(byDomain).hasSize(1);
		// The pointer reads the second list entry, so the subcategory order must survive storage.
		assertThat(byDomain.at("/0/taxonomy/Grocery/1").asText()).isEqualTo("Oils");
		assertThat(get("/categorytaxonomy").getBody().findValuesAsText("domain")).contains(domain);
	}

	@Test
	void cancelCodesRoundTrip() {
		String category = unique("cancel");
		assertThat(get("/cancel_code").getStatusCode()).isEqualTo(HttpStatus.OK);
		post("/cancel_code", Map.of("category", category, "code", "001", "reason", "Price changed"));

		JsonNode codes = get("/cancel_code?category=" + category).getBody();
		assertThat(codes.findValuesAsText("reason")).containsExactly("Price changed");
		assertThat(get("/cancel_code").getBody().findValuesAsText("category")).contains(category);
		// The id goes as a query parameter here, not in the path as it does for taxonomies.
		exchange(HttpMethod.DELETE, "/cancel_code?id=" + codes.get(0).get("id").asInt(), null);
		assertThat(get("/cancel_code?category=" + category).getBody()).isEmpty();
	}

	/**
	 * Fills only the fields the search test filters and sorts on.
	 */
	private void save(String domain, String itemId, String name, double price, String categories) {
		CatalogSummary summary = new CatalogSummary();
		summary.setDomain(domain);
		summary.setItemId(itemId);
		summary.setItemName(name);
		summary.setItemPriceValue(price);
		summary.setItemCategoryIds(categories);
		catalogSummaryRepository.save(summary);
	}

	/**
	 * One filter entry holds the field, an operation code such as eq, cn, nc, ne, bw, ew, ge or
	 * le, and the value as text.
	 */
	private static Map<String, String> filter(String key, String operation, String value) {
		return Map.of("filterKey", key, "operation", operation, "value", value);
	}

	/**
	 * dataOption "all" joins the filters with AND and "any" joins them with OR; the body returned
	 * carries count and data.
	 */
	private JsonNode search(String dataOption, List<Map<String, String>> filters, String field, String order, int offset, int limit) {
		return post("/catalogSummary/search", Map.of("filters", filters, "dataOption", dataOption,
				"sort", List.of(Map.of("field", field, "order", order)), "offset", offset, "limit", limit)).getBody();
	}

	/**
	 * ANDs the given filter with a domain filter so only this test's rows remain, and returns
	 * their names in id order.
	 */
	private List<String> names(String domain, Map<String, String> filter) {
		return search("all", List.of(filter("domain", "eq", domain), filter), "id", "asc", 0, 10).get("data").findValuesAsText("itemName");
	}

	/**
	 * At each level it keeps the last child whose name matches, fails the test naming the missing
	 * step, and descends into that child's children; it returns the node the path ends on.
	 */
	private static JsonNode node(JsonNode children, String... path) {
		JsonNode node = null;
		for (String name : path) {
			node = null;
			for (JsonNode child : children) {
				node = child.get("name").asText().equals(name) ? child : node;
			}
			assertThat(node).as(name).isNotNull();
			children = node.get("children");
		}
		return node;
	}

	/**
	 * The override gives the part a file name, which a ByteArrayResource lacks, so it is sent as a
	 * file; the type parameter picks the taxonomy import.
	 */
	private ResponseEntity<String> upload(String csv) {
		LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		form.add("file", new ByteArrayResource(csv.getBytes()) {
			@Override
			public String getFilename() {
				return "taxonomies.csv";
			}
		});
		return rest.postForEntity("/upload?type=taxonomies", form, String.class);
	}
}
