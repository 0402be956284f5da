/*
 * Manages the properties of a product through ProductPropertyDao inside the class-level
 * transaction. ProductInfoService.batchSavePropertys saves its parsed properties here and deletes
 * properties by id. findList gives a product's properties in position order, using the same DAO
 * query that ProductCmnService calls directly.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductPropertyDao;
import com.nordatia.metadata.product.dao.ProductPropertyValueDao;
import com.nordatia.metadata.product.entity.ProductProperty;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 商品属性Service
 *
 */
@Service
@Transactional
public class ProductPropertyService {

    @Autowired
    private ProductPropertyDao productPropertyDao;
    @Autowired
    private ProductPropertyValueDao productPropertyValueDao;

    public void save(ProductProperty productProperty) {
        productPropertyDao.save(productProperty);
    }

    public void delete(ProductProperty productProperty) {
        productPropertyDao.delete(productProperty);
    }

    public void delete(Long id){
        // Deletes by primary key; batchSavePropertys calls it once for each id in its property
        // delete list.
        productPropertyDao.delete(id);
    }

    public void delete(List<ProductProperty> productPropertys) {
        productPropertyDao.delete(productPropertys);
    }

    public ProductProperty getProductProperty(Long id) {
        // Returns null when no property has this id.
        return productPropertyDao.findOne(id);
    }

    public Page<ProductProperty> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ProductProperty> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductProperty.class);
        // The search map is parsed into filters and combined into a Specification for
        // ProductProperty, and paging follows the caller's PageRequest.
        return productPropertyDao.findAll(spec, pageRequest);
    }
    
    /**
     * 查詢商品属性
     * @param productId
     * @return
     */
    public List<ProductProperty> findList(Long productId) {
    	// Sorted by position from low to high; a product with no properties yields an empty list.
    	return productPropertyDao.findByProductIdOrderByPositionAsc(productId);
    }


}
