/*
 * Reads an uploaded CSV of taxonomy rows into Taxonomies entities and persists them with a single
 * saveAll call. Rows are gathered in a list while the reader is open, and the batch is saved only
 * after the loop ends without an exception.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.entities.Taxonomies;
import com.raldarel.supplier.repository.TaxonomiesRepository;
import com.opencsv.CSVReader;
import com.opencsv.exceptions.CsvValidationException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class CsvFileReader {

	@Autowired
	TaxonomiesRepository taxonomiesRepository;

	/**
	 * Expects a header row, then rows of domain, subDomain, category, categoryL1, categoryL2,
	 * categoryL3 and code. Nothing is stored unless the whole file parses.
	 */
	public void saveTaxonomiesFromCSV(MultipartFile file) {
		List<Taxonomies> taxonomies = new ArrayList<>();
		try (CSVReader csvReader = new CSVReader(new InputStreamReader(file.getInputStream(), StandardCharsets.UTF_8))) {
			// Drops the header row so it is not stored as a taxonomy.
			csvReader.skip(1);
			String[] line;
			while ((line = csvReader.readNext()) != null) {
				Taxonomies taxonomy = new Taxonomies();
				// Columns are read by position. A row with fewer than seven fields throws
				// ArrayIndexOutOfBoundsException, which the catch below does not handle, so
				// nothing is saved.
				taxonomy.setDomain(line[0]);
				taxonomy.setSubDomain(line[1]);
				taxonomy.setCategory(line[2]);
				taxonomy.setCategoryL1(line[3]);
				taxonomy.setCategoryL2(line[4]);
				taxonomy.setCategoryL3(line[5]);
				taxonomy.setCode(line[6]);
				taxonomies.add(taxonomy);
			}
		} catch (IOException | CsvValidationException e) {
			// Read and parse errors become unchecked, and the rows gathered so far are discarded.
			throw new RuntimeException("Failed to parse CSV file: " + e.getMessage(), e);
		}
		taxonomiesRepository.saveAll(taxonomies);
	}
}
