/*
 * Reads catalog summary rows and turns them into search response data. It returns either one page
 * filtered by a caller-built Specification or every row at once. Both paths share one mapper that
 * copies entity fields into response objects.
 */
package com.raldarel.supplier.service.buyer;

import com.raldarel.supplier.entities.CatalogSummary;
import com.raldarel.supplier.payload.request.CatalogSummarySearchResponse;
import com.raldarel.supplier.payload.request.CatalogSummarySearchResponseData;
import com.raldarel.supplier.repository.CatalogSummaryRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class CatalogSummaryService {
	
	@Autowired
	CatalogSummaryRepository catalogSummaryRepository;
	
	/**
	 * Copies fourteen fields one to one and keeps the input order. The item id and the category
	 * and payment texts are copied as stored. An empty list gives an empty list.
	 */
	private List<CatalogSummarySearchResponseData> mapCatalogSummarySearchResponse(List<CatalogSummary> summarys) {
		List<CatalogSummarySearchResponseData> response = new ArrayList<>();
		for(CatalogSummary summary:summarys) {
			CatalogSummarySearchResponseData searchRes = new CatalogSummarySearchResponseData();
			searchRes.setCountryCode(summary.getCountryCode());
			searchRes.setDomain(summary.getDomain());
			searchRes.setItemCategoryIds(summary.getItemCategoryIds());
			searchRes.setItemId(summary.getItemId());
			searchRes.setItemImage(summary.getItemImage());
			searchRes.setItemName(summary.getItemName());
			searchRes.setItemPriceCurrency(summary.getItemPriceCurrency());
			searchRes.setItemPriceValue(summary.getItemPriceValue());
			searchRes.setItemProviderName(summary.getItemProviderName());
			searchRes.setItemQuantity(summary.getItemQuantity());
			searchRes.setItemShortDesc(summary.getItemShortDesc());
			searchRes.setLocationCode(summary.getLocationCode());
			searchRes.setSubDomain(summary.getSubDomain());
			searchRes.setPaymentFulfillment(summary.getPaymentFulfillment());
			response.add(searchRes);
		}
		return response;
	}
	
	/**
	 * count is the total number of matches across all pages, while data holds only the requested
	 * page. With 45 matches and page size 20, page index 2 returns count 45 and 5 rows.
	 */
	public CatalogSummarySearchResponse findCatalogSummaryBySearchCriteria(Specification<CatalogSummary> specification,Pageable page) {
		CatalogSummarySearchResponse response = new CatalogSummarySearchResponse();
		Page<CatalogSummary> summary = catalogSummaryRepository.findAll(specification,page);
		List<CatalogSummarySearchResponseData> data = mapCatalogSummarySearchResponse(summary.getContent());
		response.setCount(summary.getTotalElements());
		response.setData(data);
		return response;
	}

	/**
	 * Loads every summary row without paging or filtering, so the result grows with the whole
	 * table.
	 */
	public List<CatalogSummarySearchResponseData> getCatalogSummary() {
		List<CatalogSummary> summary = catalogSummaryRepository.findAll();
		return mapCatalogSummarySearchResponse(summary);
	}

}
