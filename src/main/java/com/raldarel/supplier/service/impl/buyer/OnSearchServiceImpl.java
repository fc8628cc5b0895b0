/*
 * Reads cached search results for three fixed std codes from Redis, turns each cached list into
 * catalog requests, and upserts them as per-item summaries, per-item details, per-provider records
 * and per-context context, descriptor, fulfillment and payment records. Every record is keyed by a
 * tilde-joined string: domain~country~city~bpp_id for context-level data, extended with
 * ~providerId and then ~itemId. Each save first looks up the stored row by that key and copies its
 * id onto the new entity, so a repeat run reuses the existing id. The two read methods depend on
 * the same keys: one filters summaries by domain, country and location code, and the other splits
 * an item key back into its parts to gather every stored piece for one item.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.entities.CatalogContext;
import com.raldarel.supplier.entities.CatalogDescriptor;
import com.raldarel.supplier.entities.CatalogFulfillments;
import com.raldarel.supplier.entities.CatalogPayments;
import com.raldarel.supplier.entities.CatalogProvider;
import com.raldarel.supplier.entities.CatalogProviderItem;
import com.raldarel.supplier.entities.CatalogSummary;
import com.raldarel.supplier.payload.request.onsearch.CatalogItemDetails;
import com.raldarel.supplier.payload.request.onsearch.CatalogRequest;
import com.raldarel.supplier.payload.request.onsearch.Context;
import com.raldarel.supplier.payload.request.onsearch.Descriptor;
import com.raldarel.supplier.payload.request.onsearch.Fulfillment;
import com.raldarel.supplier.payload.request.onsearch.Item;
import com.raldarel.supplier.payload.request.onsearch.Providers;
import com.raldarel.supplier.repository.CatalogContextRepository;
import com.raldarel.supplier.repository.CatalogDescriptorRepository;
import com.raldarel.supplier.repository.CatalogFulfillmentsRepository;
import com.raldarel.supplier.repository.CatalogPaymentsRepository;
import com.raldarel.supplier.repository.CatalogProviderItemRepository;
import com.raldarel.supplier.repository.CatalogProviderRepository;
import com.raldarel.supplier.repository.CatalogSummaryRepository;
import com.raldarel.supplier.service.buyer.RedisService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.transaction.Transactional;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class OnSearchServiceImpl {

	@Autowired
	RedisService redisService;

	@Autowired
	CatalogSummaryRepository catalogSummaryRepository;

	@Autowired
	CatalogContextRepository catalogContextRepository;

	@Autowired
	CatalogDescriptorRepository catalogDescriptorRepository;

	@Autowired
	CatalogFulfillmentsRepository catalogFulfillmentsRepository;

	@Autowired
	CatalogPaymentsRepository catalogPaymentsRepository;

	@Autowired
	CatalogProviderRepository catalogProviderRepository;

	@Autowired
	CatalogProviderItemRepository catalogProviderItemRepository;

	private final static Logger logger = LoggerFactory.getLogger(OnSearchServiceImpl.class);

	/**
	 * Runs asynchronously and inside a single transaction when called through the Spring proxy;
	 * any parsing or null-access error thrown partway stops the rest of the run.
	 */
	@Async
	@Transactional
	public void pullCatlogAndProcess() throws JsonProcessingException {

		ObjectMapper objectMapper = new ObjectMapper();

		// Only these three std codes are processed; each one selects one Redis key.
		List<String> stdCodes = new ArrayList<String>();
		stdCodes.add("std:011");
		stdCodes.add("std:080");
		stdCodes.add("std:0497");

		for (String stdCode : stdCodes) {

			// A null result means nothing is cached for that code, and the code is skipped without
			// logging.
			Object onSearchCache = redisService.readById("ONDC:RET10~IND~" + stdCode);

			if (onSearchCache != null) {

				logger.info("Process Data Started");
				// The cache returns a generic object graph, so it is written back to JSON and
				// re-read with a TypeReference to get typed CatalogRequest objects; this fails if
				// the cached value is not a JSON array of requests.
				String onSearchCacheString = objectMapper.writeValueAsString(onSearchCache);

				List<CatalogRequest> onSearchCacheList = objectMapper.readValue(onSearchCacheString,
						new TypeReference<List<CatalogRequest>>() {
						});

				for (CatalogRequest catalog : onSearchCacheList) {

					// Entities for one request are built first and saved only after all providers
					// and items have been walked.
					List<CatalogSummary> catalogSummaryList = new ArrayList<CatalogSummary>();

					List<CatalogProviderItem> catalogProviderItemList = new ArrayList<CatalogProviderItem>();

					List<CatalogProvider> catalogProviderList = new ArrayList<CatalogProvider>();

					CatalogContext catalogContext = new CatalogContext();
					CatalogDescriptor catalogDescriptor = new CatalogDescriptor();
					CatalogFulfillments catalogFulfillments = new CatalogFulfillments();
					CatalogPayments catalogPayments = new CatalogPayments();

					Context context = catalog.getContext();
					// For domain "ONDC:RET10", country "IND", city "std:080" and bpp_id "b1", this
					// gives "ONDC:RET10~IND~std:080~b1"; a null bpp_id would appear as the text
					// "null".
					String uniqueContextId = context.getDomain() + "~" + context.getLocation().getCountry().getCode()
							+ "~" + context.getLocation().getCity().getCode() + "~" + context.getBpp_id();

					Descriptor descriptor = catalog.getMessage().getCatalog().getDescriptor();

					List<Providers> providers = catalog.getMessage().getCatalog().getProviders();

					List<Fulfillment> fulfillments = catalog.getMessage().getCatalog().getFulfillments();

					List<Providers.Payment> payments = catalog.getMessage().getCatalog().getPayments();

					// The context, descriptor, fulfillment and payment records all share this one
					// key, so a later request with the same domain, location and bpp_id replaces
					// them.
					catalogContext.setItemContextId(uniqueContextId);
					catalogContext.setContext(context);

					catalogDescriptor.setItemDescriptorId(uniqueContextId);
					catalogDescriptor.setDescriptor(descriptor);

					catalogFulfillments.setItemFulfillmentsId(uniqueContextId);
					catalogFulfillments.setFulfillments(fulfillments);

					catalogPayments.setItemPaymentsId(uniqueContextId);
					catalogPayments.setPayments(payments);

					for (Providers provider : providers) {

						for (Item item : provider.getItems()) {

							CatalogSummary summary = new CatalogSummary();

							summary.setDomain(context.getDomain());
							// Sub-domain is always stored as an empty string.
							summary.setSubDomain("");
							summary.setCountryCode(context.getLocation().getCountry().getCode());
							summary.setLocationCode(context.getLocation().getCity().getCode());

							// Continuing the example, provider "P1" and item "I1" give
							// "ONDC:RET10~IND~std:080~b1~P1~I1"; pullItemByItemId relies on none
							// of these parts containing "~".
							summary.setItemId(
									uniqueContextId + "~" + provider.getId() + "~" + item.getId());
							summary.setItemName(item.getDescriptor().getName());
							summary.setItemShortDesc(item.getDescriptor().getShort_desc());
							summary.setItemPriceCurrency(item.getPrice().getCurrency());
							// The price arrives as text; a non-numeric or missing value throws and
							// ends the whole run.
							summary.setItemPriceValue(Double.parseDouble(item.getPrice().getValue()));
							// Category ids are stored as one comma-separated string, e.g.
							// ["c1","c2"] becomes "c1,c2".
							summary.setItemCategoryIds(String.join(",", item.getCategory_ids()));
							summary.setItemProviderName(provider.getDescriptor().getName());
							catalogSummaryList.add(summary);

							CatalogProviderItem catalogProviderItem = new CatalogProviderItem();

							catalogProviderItem
									.setItemId(uniqueContextId + "~" + provider.getId() + "~" + item.getId());
							catalogProviderItem.setItem(item);
							catalogProviderItemList.add(catalogProviderItem);

						}

						// This must follow the item loop, because the items list read there is
						// replaced just below.
						CatalogProvider catalogProvider = new CatalogProvider();
						catalogProvider.setItemProviderId(uniqueContextId + "~" + provider.getId());
						// items are stored on their own, so the provider record is kept without them
						provider
								.setItems(new ArrayList<Item>());
						catalogProvider.setProvider(provider);

						catalogProviderList.add(catalogProvider);
					}

					// Upsert by key: when a row with the same item key exists, its id is copied so
					// save writes to that row.
					for (CatalogSummary catalogSummary : catalogSummaryList) {
						CatalogSummary existingCatalogSummary = catalogSummaryRepository
								.findByItemId(catalogSummary.getItemId());
						if (existingCatalogSummary != null) {
							catalogSummary.setId(existingCatalogSummary.getId());
						}
						catalogSummaryRepository.save(catalogSummary);
					}

					for (CatalogProviderItem catalogProviderItem : catalogProviderItemList) {
						CatalogProviderItem existingCatalogProviderItem = catalogProviderItemRepository
								.findByItemId(catalogProviderItem.getItemId());
						if (existingCatalogProviderItem != null) {
							catalogProviderItem.setId(existingCatalogProviderItem.getId());
						}
						catalogProviderItemRepository.save(catalogProviderItem);
					}

					for (CatalogProvider catalogProvider : catalogProviderList) {
						CatalogProvider existingCatalogProvider = catalogProviderRepository
								.findByItemProviderId(catalogProvider.getItemProviderId());
						if (existingCatalogProvider != null) {
							catalogProvider.setId(existingCatalogProvider.getId());
						}
						catalogProviderRepository.save(catalogProvider);
					}

					// Context-level records are saved once per request, after all provider and
					// item rows.
					CatalogContext existingCatalogContext = catalogContextRepository
							.findByItemContextId(catalogContext.getItemContextId());
					if (existingCatalogContext != null) {
						catalogContext.setId(existingCatalogContext.getId());
					}
					catalogContextRepository.save(catalogContext);

					CatalogDescriptor existingCatalogDescriptor = catalogDescriptorRepository
							.findByItemDescriptorId(catalogDescriptor.getItemDescriptorId());
					if (existingCatalogDescriptor != null) {
						catalogDescriptor.setId(existingCatalogDescriptor.getId());
					}
					catalogDescriptorRepository.save(catalogDescriptor);

					CatalogFulfillments existingCatalogFulfillments = catalogFulfillmentsRepository
							.findByItemFulfillmentsId(catalogFulfillments.getItemFulfillmentsId());
					if (existingCatalogFulfillments != null) {
						catalogFulfillments.setId(existingCatalogFulfillments.getId());
					}
					catalogFulfillmentsRepository.save(catalogFulfillments);

					CatalogPayments existingCatalogPayments = catalogPaymentsRepository
							.findByItemPaymentsId(catalogPayments.getItemPaymentsId());
					if (existingCatalogPayments != null) {
						catalogPayments.setId(existingCatalogPayments.getId());
					}
					catalogPaymentsRepository.save(catalogPayments);

				}
				logger.info("Process Data Completed");
			}
		}
	}
	
	/**
	 * The std code is matched against the stored location code, which holds the city code such as
	 * "std:080".
	 */
	public Object pullItemByDomainCountryCodeStdCode(String domain, String countryCode, String stdCode) {
		
		return catalogSummaryRepository.findByDomainAndCountryCodeAndLocationCode(domain, countryCode, stdCode);
		
	}
	
	/**
	 * Expects an item key in the form built by pullCatlogAndProcess; with fewer than five tilde
	 * parts the split indexing throws ArrayIndexOutOfBoundsException.
	 */
	public Object pullItemByItemId(String itemId) {
		
		CatalogItemDetails response = new CatalogItemDetails();
		
		// The first four parts rebuild the shared context key used by the context, descriptor,
		// fulfillment and payment records.
		String uniqueId = itemId.split("~")[0] + "~" +
							itemId.split("~")[1] + "~" + 
							itemId.split("~")[2] + "~" + 
							itemId.split("~")[3];
		
		CatalogContext context = catalogContextRepository.findByItemContextId(uniqueId);
		
		// If no context is stored, none of the other lookups run and an empty response is returned
		// rather than null.
		if(context != null) {

			response.setContext(context.getContext());
			
			CatalogDescriptor descriptor = catalogDescriptorRepository.findByItemDescriptorId(uniqueId);
			
			if(descriptor != null) {
				response.setDescriptor(descriptor.getDescriptor());
			}
			
			CatalogFulfillments fulfillments = catalogFulfillmentsRepository.findByItemFulfillmentsId(uniqueId);
			
			if(fulfillments != null) {
				response.setFulfillments(fulfillments.getFulfillments());
			}
			
			CatalogPayments payments = catalogPaymentsRepository.findByItemPaymentsId(uniqueId);
			
			if(payments != null) {
				response.setPayments(payments.getPayments());
			}
			
			// The provider key is the context key plus the fifth part, e.g.
			// "ONDC:RET10~IND~std:080~b1~P1".
			CatalogProvider provider = catalogProviderRepository.findByItemProviderId(uniqueId + "~" + itemId.split("~")[4]);
			
			if(provider != null) {
				response.setProvider(provider.getProvider());
			}
			
			// The item record is looked up by the full key as passed in.
			CatalogProviderItem providerItem = catalogProviderItemRepository.findByItemId(itemId);
			
			if(providerItem != null) {
				response.setProviderItem(providerItem.getItem());
			}
			
		}
				
		// Any piece that was not found is left unset on the response.
		return response;
		
	}

}
