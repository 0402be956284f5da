/*
 * Assembles a product for display by loading its base ProductInfo and then attaching its
 * position-ordered properties, its shown detail rows and its matching City. Each part comes from a
 * separate service or DAO call, keyed by the product id or by the product's city code. The results
 * are set on the returned entity rather than saved.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.entity.city.City;
import com.nordatia.base.service.core.BaseService;
import com.nordatia.metadata.product.dao.ProductPropertyDao;
import com.nordatia.metadata.product.entity.ProductDetail;
import com.nordatia.metadata.product.entity.ProductInfo;
import com.nordatia.metadata.product.entity.ProductProperty;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商品通用Service
 *
 */
@Service
public class ProductCmnService{

	private Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private BaseService baseService;
	@Autowired
	private ProductInfoService productInfoService;
	@Autowired
	private ProductDetailService productDetailService;
	@Autowired
	private ProductPropertyDao productPropertyDao;
	
	/**
	 * 查询商品完整信息
	 * @param id
	 * @return
	 */
	public ProductInfo getProductFullInfo(Long id) {
		//基本信息
		ProductInfo productInfo = productInfoService.getProductInfo(id);
		// A missing product skips every lookup, and the method returns null.
		if (productInfo != null) {
			//商品属性信息
			List<ProductProperty> propertyList = productPropertyDao.findByProductIdOrderByPositionAsc(id);
			productInfo.setPropertyList(propertyList);
			//商品详细描述
			List<ProductDetail> detailList = productDetailService.findShowList(id);
			productInfo.setDetailList(detailList);

			//商品可售城市
			List<City> list = baseService.findBy(City.class, "cityCode", productInfo.getCityCode());
			// Only the first city that matches the code is used; with no match the city stays
			// unset.
			if (!list.isEmpty()) {
				productInfo.setCity(list.get(0));
			}
		}
		return productInfo;
	}
	
}
