/*
 * Copies catalogs cached for scheduled search tasks into relational tables and reads them back as
 * item details. pullCatlogAndProcess reads one cached list per task and standard code and converts
 * it to CatalogRequest objects. For each catalog it saves a summary row and an item row per item,
 * a row per provider, and one row each for context, descriptor, fulfillments and payments. Rows
 * are keyed by '~'-joined strings built from context, provider and item ids. A row already stored
 * under a key keeps its id, so saving overwrites it. pullItemByItemId splits an item key back into
 * those parts to collect the stored pieces.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.entities.CatalogContext;
import com.raldarel.supplier.entities.CatalogDescriptor;
import com.raldarel.supplier.entities.CatalogFulfillments;
import com.raldarel.supplier.entities.CatalogPayments;
import com.raldarel.supplier.entities.CatalogProvider;
import com.raldarel.supplier.entities.CatalogProviderItem;
import com.raldarel.supplier.entities.CatalogSummary;
import com.raldarel.supplier.entities.ScheduleTask;
import com.raldarel.supplier.entities.Taxonomies;
import com.raldarel.supplier.payload.request.onsearch.CatalogItemDetails;
import com.raldarel.supplier.payload.request.onsearch.CatalogRequest;
import com.raldarel.supplier.payload.request.onsearch.Context;
import com.raldarel.supplier.payload.request.onsearch.Fulfillment;
import com.raldarel.supplier.payload.request.onsearch.Item;
import com.raldarel.supplier.payload.request.onsearch.Payment;
import com.raldarel.supplier.payload.request.onsearch.Providers;
import com.raldarel.supplier.payload.request.onsearch.ProvidersDescriptor;
import com.raldarel.supplier.repository.CatalogContextRepository;
import com.raldarel.supplier.repository.CatalogDescriptorRepository;
import com.raldarel.supplier.repository.CatalogFulfillmentsRepository;
import com.raldarel.supplier.repository.CatalogPaymentsRepository;
import com.raldarel.supplier.repository.CatalogProviderItemRepository;
import com.raldarel.supplier.repository.CatalogProviderRepository;
import com.raldarel.supplier.repository.CatalogSummaryRepository;
import com.raldarel.supplier.repository.ScheduleTaskRepository;
import com.raldarel.supplier.repository.TaxonomiesRepository;
import com.raldarel.supplier.service.buyer.RedisService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.transaction.Transactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class OnSearchCacheProcessServiceImpl {
	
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
	@Autowired
	ScheduleTaskRepository scheduledTaskRepository;
	/**
	 * Taxonomy rows map category ids to a category name and a subdomain for the summaries.
	 */
	@Autowired
	TaxonomiesRepository taxonomiesRepository;
	
	private static final Logger logger = LoggerFactory.getLogger(OnSearchCacheProcessServiceImpl.class);
	
	@Async
	@Transactional
	public void pullCatlogAndProcess() throws JsonProcessingException {
		
		// Only tasks whose status is "active" and whose scheduled type is "search" are processed;
		// with none, the method does nothing.
		List<ScheduleTask> taskList = scheduledTaskRepository.findByStatusAndScheduledType("active","search");	
		Map<String, Taxonomies> taxonomiesMap = new HashMap<>();
		// Taxonomies are loaded only when there is work to do. Collectors.toMap throws
		// IllegalStateException if two rows share a code, which ends the run.
		if (!taskList.isEmpty()) {
			List<Taxonomies> taxonomies = taxonomiesRepository.findAll();
			taxonomiesMap = taxonomies.stream().collect(Collectors.toMap(Taxonomies::getCode,Function.identity()));
		}
		ObjectMapper objectMapper = new ObjectMapper();
		for(ScheduleTask task:taskList) {
			for(String stdCode : task.getStdCode()) {
				// The cache key is domain code, country code and standard code joined by '~', for
				// example "d~c~s". A missing key yields null, and that code is skipped.
				Object onSearchCache = redisService.readById(task.getDomainCode()+"~"+task.getCountryCode()+"~"+stdCode);
				if(onSearchCache!=null) {
					logger.info("Process Data Started");
					// The cached value arrives as a generic object. Writing it to JSON and reading
					// it back converts it into typed CatalogRequest objects.
					String onSearchCacheString = objectMapper.writeValueAsString(onSearchCache);
					List<CatalogRequest> onSearchCacheList = objectMapper.readValue(onSearchCacheString, new TypeReference<List<CatalogRequest>>() {});
					for(CatalogRequest catalog:onSearchCacheList) {
						List<CatalogSummary> catalogSummaryList = new ArrayList<>();
						List<CatalogProviderItem> catalogProviderItemList = new ArrayList<>();
						List<CatalogProvider> catalogProviderList = new ArrayList<>();
						
						CatalogContext catalogContext = new CatalogContext();
						CatalogDescriptor catalogDescriptor = new CatalogDescriptor();
						CatalogFulfillments catalogFulfillments = new CatalogFulfillments();
						CatalogPayments catalogPayments = new CatalogPayments();
						
						Context context = catalog.getContext();
						// The context key joins domain, country code, city code and bpp_id with
						// '~', for example "d~c~m~b". The context, descriptor, fulfillments and
						// payments rows all use it as their key.
						String uniqueContextId = context.getDomain()+"~"+context.getLocation().getCountry().getCode()+"~"+context.getLocation().getCity().getCode()+"~"+context.getBpp_id();
						
						ProvidersDescriptor descriptor = catalog.getMessage().getCatalog().getDescriptor();
						List<Providers> providers = catalog.getMessage().getCatalog().getProviders();
						List<Fulfillment> fulfillments = catalog.getMessage().getCatalog().getFulfillments();
						List<Payment> payments = catalog.getMessage().getCatalog().getPayments();
						
						
						catalogContext.setItemContextId(uniqueContextId);
						catalogContext.setContext(context);
						
						catalogDescriptor.setItemDescriptorId(uniqueContextId);
						catalogDescriptor.setDescriptor(descriptor);
						
						catalogFulfillments.setItemFulfillmentsId(uniqueContextId);
						catalogFulfillments.setFulfillments(fulfillments);
						
						catalogPayments.setItemPaymentsId(uniqueContextId);
						catalogPayments.setPayments(payments);
						
						for(Providers provider:providers) {
							
							for(Item item:provider.getItems()) {
								
								CatalogSummary summary = new CatalogSummary();
								summary.setDomain(context.getDomain());
								// Starts empty and takes the subdomain of a matching taxonomy
								// below; when several ids match, the last one wins.
								summary.setSubDomain("");
								summary.setCountryCode(context.getLocation().getCountry().getCode());
								summary.setLocationCode(context.getLocation().getCity().getCode());
								// The item key extends the context key with provider id and item
								// id, for example "d~c~m~b~p~i". The CatalogProviderItem row uses
								// the same key.
								summary.setItemId(uniqueContextId+"~"+provider.getId()+"~"+item.getId());
								summary.setItemName(item.getDescriptor().getName());
								summary.setItemShortDesc(item.getDescriptor().getShort_desc());
								summary.setItemPriceCurrency(item.getPrice().getCurrency());
								// The available count and the price value arrive as text.
								// Long.parseLong and Double.parseDouble throw
								// NumberFormatException on non-numeric text, which ends the run.
								summary.setItemQuantity(Long.parseLong(item.getQuantity().getAvailable().getCount()));
								// Only the first image URL is kept; an item without images gets
								// "NA".
								if(!item.getDescriptor().getImages().isEmpty()) {
									summary.setItemImage(item.getDescriptor().getImages().get(0).getUrl());
								} else {
									summary.setItemImage("NA");
								}
								summary.setItemPriceValue(Double.parseDouble(item.getPrice().getValue()));
								// Builds a JSON object with one true flag per category. A known id
								// is replaced by its taxonomy category name, and an unknown id is
								// kept as is. Ids c1 and c9, with only c1 mapped to category A,
								// give {"A":true,"c9":true}.
								JSONObject obj = new JSONObject();
								for(String id:item.getCategory_ids()) {
									Taxonomies taxonomy = taxonomiesMap.get(id);
									if(taxonomy!=null) {
										summary.setSubDomain(taxonomy.getSubDomain());
										obj.put(taxonomy.getCategory(), true);
									} else {
										obj.put(id, true);										
									}
								}
								summary.setItemCategoryIds(obj.toString());
								// Maps each payment type to its payment id; a type repeated in the
								// catalog keeps the last id. The same payment list is used for
								// every item of the catalog.
								JSONObject paymentObj = new JSONObject();
								for(Payment payment:payments) {
									paymentObj.put(payment.getType(), payment.getId());
								}
								summary.setPaymentFulfillment(paymentObj.toString());
								summary.setItemProviderName(provider.getDescriptor().getName());
								catalogSummaryList.add(summary);
								
								CatalogProviderItem catalogProviderItem = new CatalogProviderItem();
								catalogProviderItem.setItemId(uniqueContextId+"~"+provider.getId()+"~"+item.getId());
								catalogProviderItem.setItem(item);
								catalogProviderItemList.add(catalogProviderItem);
							}
							CatalogProvider catalogProvider = new CatalogProvider();
							// The provider key is the context key plus the provider id. Items are
							// emptied only after the item loop above has read them, so the stored
							// provider holds no items; they already sit in their own rows.
							catalogProvider.setItemProviderId(uniqueContextId+"~"+provider.getId());
							provider.setItems(new ArrayList<>());
							catalogProvider.setProvider(provider);
							catalogProviderList.add(catalogProvider);
						}
						// Upsert: a row found under the same key lends its id, so save updates
						// that row instead of inserting a second one with that key. Each following
						// block repeats this pattern for its own table.
						for(CatalogSummary catalogSummary:catalogSummaryList) {
							CatalogSummary existingCatalogSummary = catalogSummaryRepository.findByItemId(catalogSummary.getItemId());
							if(existingCatalogSummary!=null) {
								catalogSummary.setId(existingCatalogSummary.getId());
							}
							catalogSummaryRepository.save(catalogSummary);
						}
						for(CatalogProviderItem catalogProviderItem:catalogProviderItemList) {
							CatalogProviderItem existingCatalogProviderItem = catalogProviderItemRepository.findByItemId(catalogProviderItem.getItemId());
							if(existingCatalogProviderItem!=null) {
								catalogProviderItem.setId(existingCatalogProviderItem.getId());
							}
							catalogProviderItemRepository.save(catalogProviderItem);
						}
						for(CatalogProvider catalogProvider:catalogProviderList) {
							CatalogProvider existingCatalogProvider = catalogProviderRepository.findByItemProviderId(catalogProvider.getItemProviderId());
							if(existingCatalogProvider!=null) {
								catalogProvider.setId(existingCatalogProvider.getId());
							}
							catalogProviderRepository.save(catalogProvider);
						}
						CatalogContext existingCatalogContext = catalogContextRepository.findByItemContextId(catalogContext.getItemContextId());
						if(existingCatalogContext!=null) {
							catalogContext.setId(existingCatalogContext.getId());
						}
						catalogContextRepository.save(catalogContext);
						
						CatalogDescriptor existingCatalogDescriptor = catalogDescriptorRepository.findByItemDescriptorId(catalogDescriptor.getItemDescriptorId());
						if(existingCatalogDescriptor!=null) {
							catalogDescriptor.setId(existingCatalogDescriptor.getId());
						}
						catalogDescriptorRepository.save(catalogDescriptor);
						
						CatalogFulfillments existingCatalogFulfillments = catalogFulfillmentsRepository.findByItemFulfillmentsId(catalogFulfillments.getItemFulfillmentsId());
						if(existingCatalogFulfillments!=null) {
							catalogFulfillments.setId(existingCatalogFulfillments.getId());
						}
						catalogFulfillmentsRepository.save(catalogFulfillments);
						
						CatalogPayments existingCatalogPayments = catalogPaymentsRepository.findByItemPaymentsId(catalogPayments.getItemPaymentsId());
						if(existingCatalogPayments!=null) {
							catalogPayments.setId(existingCatalogPayments.getId());
						}
						catalogPaymentsRepository.save(catalogPayments);
						
					}
					logger.info("Process Data Completed");
				}
			}
		}
		
	}

	/**
	 * The third argument is matched against locationCode; the result is a list, empty when nothing
	 * matches.
	 */
	public Object pullItemByDomainCountryCodeStdCode(String domain, String countryCode, String stdCode) {
		return catalogSummaryRepository.findByDomainAndCountryCodeAndLocationCode(domain, countryCode, stdCode);
	}

	public Object pullItemByItemId(String itemId) {
		CatalogItemDetails response = new CatalogItemDetails();
		
		// Rebuilds the context key from the first four '~' parts of the item key. An item key with
		// fewer than five parts throws ArrayIndexOutOfBoundsException here or at the provider
		// lookup. For "d~c~m~b~p~i" the context key is "d~c~m~b".
		String uniqueId = itemId.split("~")[0]+"~"+itemId.split("~")[1]+"~"+itemId.split("~")[2]+"~"+itemId.split("~")[3];
		
		CatalogContext context = catalogContextRepository.findByItemContextId(uniqueId);
		// Without a stored context nothing else is looked up, and an empty CatalogItemDetails is
		// returned. Each other piece is set only when its row exists.
		if(context!=null) {
			response.setContext(context.getContext());
			
			CatalogDescriptor descriptor = catalogDescriptorRepository.findByItemDescriptorId(uniqueId);
			if(descriptor!=null) {
				response.setDescriptor(descriptor.getDescriptor());						
			}
			
			CatalogFulfillments fulfillments = catalogFulfillmentsRepository.findByItemFulfillmentsId(uniqueId);
			if(fulfillments!=null) {
				response.setFulfillments(fulfillments.getFulfillments());
			}
			
			CatalogPayments payments = catalogPaymentsRepository.findByItemPaymentsId(uniqueId);
			if(payments!=null) {
				response.setPayments(payments.getPayments());
			}
			
			// The fifth part is the provider id, so "d~c~m~b~p~i" looks up provider "d~c~m~b~p".
			CatalogProvider provider = catalogProviderRepository.findByItemProviderId(uniqueId+"~"+itemId.split("~")[4]);
			if(provider!=null) {
				response.setProvider(provider.getProvider());
			}
			
			// The item row is looked up by the full key as passed in.
			CatalogProviderItem providerItem = catalogProviderItemRepository.findByItemId(itemId);
			if(providerItem!=null) {				
				response.setProviderItem(providerItem.getItem());
			}			
		}
		return response;
	}

}
