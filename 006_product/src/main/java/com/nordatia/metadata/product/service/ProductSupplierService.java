/*
 * Gives callers one place to store, remove, load and search suppliers, and each call passes
 * straight through to the supplier DAO. Search parameters are parsed into filters and turned into
 * a JPA Specification, which the DAO runs either as a whole list or as one page. findByStatus asks
 * the DAO for the suppliers that have one given status value.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductSupplierDao;
import com.nordatia.metadata.product.entity.ProductSupplier;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * 供应商接口
 */
@Service
public class ProductSupplierService {

	/**
	 * The only collaborator; no method adds checks before delegating, so entities and ids reach
	 * the DAO exactly as given.
	 */
	@Autowired
	private ProductSupplierDao productSupplierDao;
	
	public void save(ProductSupplier productSupplier){
		productSupplierDao.save(productSupplier);
	}
	
	public void delete(ProductSupplier productSupplier){
		productSupplierDao.delete(productSupplier);
	}
	
	public void delete(List<ProductSupplier> productSuppliers){
		productSupplierDao.delete(productSuppliers);
	}
	
	public ProductSupplier getProductSupplier(Long id){
		return productSupplierDao.findOne(id);
	}
	
	public List<ProductSupplier> find(Map<String, Object> searchParams){
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ProductSupplier> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductSupplier.class);
		return productSupplierDao.findAll(spec);
	}
	
	public Page<ProductSupplier> findPage(Map<String, Object> searchParams, PageRequest pageRequest){
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ProductSupplier> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductSupplier.class);
		// The returned Page holds only the rows for the requested page, plus the total count of
		// rows that match the filters.
		return productSupplierDao.findAll(spec, pageRequest);
	}
	
	public List<ProductSupplier> findByStatus(Integer status){
		return productSupplierDao.findByStatus(status);
	}

	/**
	 * Returns every supplier, with no filter or paging.
	 */
	public List<ProductSupplier> findAll(){
		return (List<ProductSupplier>) productSupplierDao.findAll();
	}
}
