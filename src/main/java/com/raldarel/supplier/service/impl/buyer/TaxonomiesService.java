/*
 * Saves, lists and deletes taxonomy rows through the repository, and rebuilds all rows into a tree
 * of nodes for display. getHierarchy walks the rows in repository order and asks addOrGet for the
 * node at each level. addOrGet keeps one node per full ">"-joined path in a map that lives for a
 * single call, so rows sharing a prefix reuse the same branch. isNotEmpty decides which optional
 * deeper levels a row has, and the row's code lands on its deepest level.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.entities.Taxonomies;
import com.raldarel.supplier.payload.request.TaxonomyNode;
import com.raldarel.supplier.repository.TaxonomiesRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TaxonomiesService {
	
	@Autowired
	TaxonomiesRepository repository;
	
	public void saveTaxonomies(Taxonomies request) {
		
		repository.save(request);
	}
	
	/**
	 * A null subDomain returns every row; any other value, including an empty string, is passed to
	 * the repository as a filter.
	 */
	public Object getAllTaxonomies(String subDomain)
	{
		if(subDomain!=null) {
			return repository.findAllBySubDomain(subDomain);
		}else
			return repository.findAll();
		
	}
	
	/**
	 * Returns a message string in both cases rather than throwing, so an unknown id is not an
	 * error to the caller.
	 */
	public Object deleteTaxonomies(Long id){
		Optional<Taxonomies> request=repository.findById(id);
		if(request.isPresent()) {
			repository.delete(request.get());
			return "Taxomomies Deleted !!";

		}
		return "No Taxomomies Found !!";
	}
	
	
	public List<TaxonomyNode> getHierarchy() {
	    List<Taxonomies> rows = repository.findAll();
	    List<TaxonomyNode> root = new ArrayList<>();

	    Map<String, TaxonomyNode> map = new HashMap<>();

	    for (Taxonomies row : rows) {
	        // ---- BUILD LEVELS ----
	        // Nodes are keyed by their whole path, so equal names under other parents stay apart.
	        TaxonomyNode current = addOrGet(root, map, row.getDomain(), null);
	        String path = row.getDomain();
	        current = addOrGet(current.getChildren(), map, row.getSubDomain(), path);
	        path = path + ">" + row.getSubDomain();
	        current = addOrGet(current.getChildren(), map, row.getCategory(), path);
	        path = path + ">" + row.getCategory();

	        // Blank or whitespace-only levels are skipped, so a row may stop at category and its
	        // code then goes on the category node.
	        if (isNotEmpty(row.getCategoryL1())) {
	            current = addOrGet(current.getChildren(), map, row.getCategoryL1(), path);
	            path = path + ">" + row.getCategoryL1();
	        }
	        if (isNotEmpty(row.getCategoryL2())) {
	            // The path is not extended here because a CategoryL3 entry is added directly below
	            // and never goes through addOrGet.
	            current = addOrGet(current.getChildren(), map, row.getCategoryL2(), path);
	        }

	        // ---- FINAL LEVEL ----
	        if (isNotEmpty(row.getCategoryL3())) {
	            // add CategoryL3 as actual final node
	            current.getChildren().add(new TaxonomyNode(row.getCategoryL3(), row.getCode()));
	        } else {
	            // deepest level present is last → set code on current
	            current.setCode(row.getCode());
	        }
	    }

	    return root;
	}

	/**
	 * Finds or creates the child for a path; the node is appended to the parent's list only on
	 * creation. For example, parentPath "A>B" and name "C" give key "A>B>C", and a second row with
	 * the same three levels gets that same node back.
	 */
	private TaxonomyNode addOrGet(
			List<TaxonomyNode> list,
	        Map<String, TaxonomyNode> map,
	        String name,
	        String parentPath
	) {
	    // A top-level domain has no parent path, so its bare name is its key.
	    String key = parentPath == null ? name : parentPath + ">" + name;

	    if (!map.containsKey(key)) {
	        TaxonomyNode node = new TaxonomyNode(name, null, new ArrayList<>());
	        map.put(key, node);
	        list.add(node);
	    }
	    return map.get(key);
	}

	private boolean isNotEmpty(String str) {
	    return str != null && !str.trim().isEmpty();
	}

}
