/*
 * Serves the tiered price discounts of products from ProductDiscountDao, with save, delete, lookup
 * and filter queries. Its main rule is in getUsableDisCount. That method picks the discounts that
 * apply to an order total at a given moment and keeps only the highest tier the total reaches.
 */
package com.nordatia.metadata.product.service;

import com.google.common.collect.Lists;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductDiscountDao;
import com.nordatia.metadata.product.entity.ProductDiscount;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 商品阶梯价格Service
 *
 */
@Service
public class ProductDiscountService {

    @Autowired
    private ProductDiscountDao productDiscountDao;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public void save(ProductDiscount productDiscount) {
        productDiscountDao.save(productDiscount);
    }

    public void delete(ProductDiscount productDiscount) {
        productDiscountDao.delete(productDiscount);
    }

    public void delete(List<ProductDiscount> productDiscounts) {
        productDiscountDao.delete(productDiscounts);
    }

    public ProductDiscount getProductDiscount(Long id) {
        return productDiscountDao.findOne(id);
    }

    public List<ProductDiscount> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ProductDiscount> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductDiscount.class);
        return productDiscountDao.findAll(spec);
    }

    public Page<ProductDiscount> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ProductDiscount> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductDiscount.class);
        return productDiscountDao.findAll(spec, pageRequest);
    }

    public List<ProductDiscount> findByMinPrice(Double minPrice) {
        return productDiscountDao.findByMinPrice(minPrice);
    }

    /**
     * 获取可用的优惠折扣
     * @param priceAll
     * @param now
     * @return
     */
    public List<ProductDiscount> getUsableDisCount(Double priceAll, Date now){
        //优惠获取的最大值
        List<ProductDiscount> topTierDiscounts = Lists.newArrayList();
        // The derived query returns discounts whose minPrice is at most priceAll, whose start time
        // is before now, whose end time is after now and whose status is 0. They are sorted by
        // minPrice from highest to lowest.
        List<ProductDiscount> productDiscountList = productDiscountDao.findByMinPriceLessThanEqualAndStartTimeBeforeAndEndTimeAfterAndStatusOrderByMinPriceDesc(priceAll, now, now, 0);
        double topMinPrice = 0;
        // A null or empty result leaves the returned list empty, meaning no discount applies.
        if(productDiscountList != null && productDiscountList.size() > 0){
            for(int i = 0; i < productDiscountList.size(); i++){
                ProductDiscount pd = productDiscountList.get(i);
                // The first row carries the highest reachable minPrice and fixes the tier that
                // later rows must match.
                if(i == 0){
                    topTierDiscounts.add(pd);
                    topMinPrice = pd.getMinPrice();
                } else {
                    // Rows are sorted descending, so the first lower minPrice ends the tier.
                    // Example: for priceAll 250 and minPrices 300, 200, 200, 100, the query drops
                    // 300 and returns 200, 200, 100. The loop keeps both 200 rows and stops at
                    // 100.
                    if(topMinPrice != pd.getMinPrice()){
                        break;
                    }
                    topTierDiscounts.add(pd);
                }
            }
        }
        return topTierDiscounts;
    }

}
