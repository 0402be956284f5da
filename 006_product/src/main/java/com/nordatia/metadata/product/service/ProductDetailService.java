/*
 * Manages the detail description rows of a product through ProductDetailDao, inside the
 * class-level transaction. Besides save, delete and a paged filter query, it offers two lists per
 * product. One holds every row of the product. The other holds the status-0 rows sorted by
 * position, which ProductCmnService attaches to a full product.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductDetailDao;
import com.nordatia.metadata.product.entity.ProductDetail;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 商品详细描述Service
 */
@Service
@Transactional
public class ProductDetailService {

    @Autowired
    private ProductDetailDao productDetailDao;

    public void save(ProductDetail productDetail) {
        productDetailDao.save(productDetail);
    }

    public void delete(ProductDetail productDetail) {
        productDetailDao.delete(productDetail);
    }

    public void delete(Long id){
        // Deletes by primary key. ProductInfoService.batchSaveDetails calls it once for each id
        // taken from its comma-separated delete list.
        productDetailDao.delete(id);
    }

    public void delete(List<ProductDetail> productDetails) {
        productDetailDao.delete(productDetails);
    }

    public ProductDetail getProductDetail(Long id) {
        return productDetailDao.findOne(id);
    }

    public Page<ProductDetail> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ProductDetail> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductDetail.class);
        // The search map is parsed into filters and combined into a Specification, and paging
        // comes from the caller's PageRequest.
        return productDetailDao.findAll(spec, pageRequest);
    }
    
    /**
     * 查詢商品详细描述列表
     * @param productId
     * @return
     */
    public List<ProductDetail> findList(Long productId) {
    	// Returns every row of the product whatever its status, in the order the DAO gives.
    	return productDetailDao.findByProductId(productId);
    }
    /**
     * 查詢商品展示的详细描述列表
     * @param productId
     * @return
     */
    public List<ProductDetail> findShowList(Long productId) {
        // Keeps only rows with status 0, sorted by position from low to high, so a product whose
        // rows all have another status yields an empty list.
        return productDetailDao.findByProductIdAndStatusOrderByPositionAsc(productId, 0);
    }


}
