/*
 * Service over IgmCategoryRepository for listing, saving, updating and deleting categories, plus a
 * bulk CSV import. csvToIgmCategory reads the stream and maps each data row to a new entity. Only
 * after the whole file is parsed does it pass the full list to saveAll in one call.
 */
package com.raldarel.supplier.igm.service;

import com.raldarel.supplier.igm.entities.IgmCategory;
import com.raldarel.supplier.igm.repository.IgmCategoryRepository;
import com.opencsv.CSVReader;
import com.opencsv.exceptions.CsvValidationException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IgmCategoryService {
	@Autowired
	private IgmCategoryRepository repository;

	public List<IgmCategory> getAll() {
		return repository.findAll();
	}

	public IgmCategory save(IgmCategory igm) {
		return repository.save(igm);
	}

	public void delete(Integer id) {
		repository.deleteById(id);
	}

	/**
	 * Copies all six data fields, nulls included, onto the stored row and saves it, so the id
	 * argument wins over any id inside updated. An unknown id throws RuntimeException with "ID not
	 * found".
	 */
	public IgmCategory update(Integer id, IgmCategory updated) {
		return repository.findById(id).map(existing -> {
			existing.setCategory(updated.getCategory());
			existing.setSubCategory(updated.getSubCategory());
			existing.setIllustration(updated.getIllustration());
			existing.setNp(updated.getNp());
			existing.setSubCatCode(updated.getSubCatCode());
			existing.setEnums(updated.getEnums());
			return repository.save(existing);
		}).orElseThrow(() -> new RuntimeException("ID not found"));
	}
	
	public void saveAll(List<IgmCategory> list) {
		 repository.saveAll(list);
	}
	
	public void csvToIgmCategory(InputStream is) {
        List<IgmCategory> igmList = new ArrayList<>();

        // Closing the BufferedReader through try-with-resources also closes the InputStreamReader
        // and the given stream.
        try (BufferedReader fileReader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
             CSVReader csvReader = new CSVReader(fileReader)) {

            String[] nextLine;

            // The first record is always dropped as a header, whatever it holds.
            boolean isHeader = true;
            while ((nextLine = csvReader.readNext()) != null) {
                if (isHeader) {
                    isHeader = false;
                    continue;
                }

                IgmCategory igm = new IgmCategory();
                // Columns map by position: category, subCategory, illustration, np, subCatCode,
                // enums. Extra columns are ignored. A row with fewer than six fields throws
                // ArrayIndexOutOfBoundsException, which this catch does not handle.
                igm.setCategory(nextLine[0]);
                igm.setSubCategory(nextLine[1]);
                igm.setIllustration(nextLine[2]);
                igm.setNp(nextLine[3]);
                igm.setSubCatCode(nextLine[4]);
                igm.setEnums(nextLine[5]);

                igmList.add(igm);
            }

        } catch (IOException|CsvValidationException e) {
            // Only the exception message is kept. Because saving happens after the loop, a parse
            // error stores none of the rows.
            throw new RuntimeException("Failed to parse CSV file: " + e.getMessage());
        }
        // Save to DB
        saveAll(igmList);
    }
}
