/*
 * Handles product base records through ProductInfoDao and also serves as the write path for a
 * product's edit data. Details, properties with their values, and SKUs arrive as JSON array
 * strings, along with comma-separated lists of ids or keys to remove. Each batch method parses its
 * JSON with Jackson, ignoring unknown fields, stamps every parsed entity with the given productId
 * and saves it through the matching service. Removals go to the detail, property, property value
 * and SKU services. Every public method shares the class-level transaction, and the nested service
 * calls join it.
 */
package com.nordatia.metadata.product.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductInfoDao;
import com.nordatia.metadata.product.entity.ProductDetail;
import com.nordatia.metadata.product.entity.ProductInfo;
import com.nordatia.metadata.product.entity.ProductProperty;
import com.nordatia.metadata.product.entity.ProductPropertyValue;
import com.nordatia.metadata.product.entity.ProductSKU;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 商品基本信息Service
 *
 */
@Service
@Transactional
public class ProductInfoService {

    @Autowired
    private ProductInfoDao productInfoDao;
    @Autowired
    private ProductDetailService productDetailService;
    @Autowired
    private ProductPropertyService productPropertyService;
    @Autowired
    private ProductPropertyValueService productPropertyValueService;
    @Autowired
    private ProductSKUService productSKUService;

    public void save(ProductInfo productInfo) {
        productInfoDao.save(productInfo);
    }

    public void delete(ProductInfo productInfo) {
        productInfoDao.delete(productInfo);
    }

    public void delete(List<ProductInfo> productInfos) {
        productInfoDao.delete(productInfos);
    }

    public ProductInfo getProductInfo(Long id) {
        return productInfoDao.findOne(id);
    }

    public Page<ProductInfo> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ProductInfo> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductInfo.class);
        return productInfoDao.findAll(spec, pageRequest);
    }

    /**
     * 查询商品信息
     * @param id
     * @return
     */
    public ProductInfo getFullProductInfo(Long id) {
        // Returns only the base row, just as getProductInfo does;
        // ProductCmnService.getProductFullInfo is the method that adds properties, details and
        // city.
        return getProductInfo(id);
    }
    
    /**
     * 批量保存商品详细描述
     * @param productId 商品Id
     * @param detailJsonStr 商品详细描述
     * @param detailDelStr 商品详细描述要删除ids
     * @throws Exception
     */
    public void batchSaveDetails(Long productId, String detailJsonStr, String detailDelStr) throws Exception {
    	//删除描述
    	if (StringUtils.isNotBlank(detailDelStr)) {
    		// Each piece must parse as a long. An empty piece, as in "3,,5", throws
    		// NumberFormatException, while trailing commas are dropped by split.
    		String[] ids = detailDelStr.split(",");
    		for (String id : ids) {
    			productDetailService.delete(Long.parseLong(id));
    		}
    	}
    	//保存描述
    	ObjectMapper mapper = new ObjectMapper();
    	// JSON fields that ProductDetail does not declare are ignored instead of failing the
    	// parse.
    	mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false); 
    	ProductDetail[] detailArr =mapper.readValue(detailJsonStr, ProductDetail[].class);
    	for (ProductDetail detail : detailArr) {
    		// Every parsed detail is tied to this product, whatever productId the JSON carried.
    		detail.setProductId(productId);
    		productDetailService.save(detail);
    	}
    }
    
    /**
     * 批量保存商品属性 、属性值 、 SKU
     * @param productId
     * @param propertysJsonStr
     * @param propertysDelStr
     * @param propertyValuesDelStr
     * @throws Exception 
     */
    public void batchSavePropertys(Long productId, String propertysJsonStr, String propertysDelStr, String propertyValuesDelStr, String skusDelStr, boolean hasNewProperty) throws Exception {
    	
    	ObjectMapper mapper = new ObjectMapper();
    	mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false); 
    	// The same lenient parsing applies here; malformed JSON throws before any property is
    	// saved or deleted.
    	ProductProperty[] propertys =mapper.readValue(propertysJsonStr, ProductProperty[].class);
    	boolean isDelSKU = false;
    	boolean isDelValue = false;
    	for (ProductProperty productProperty : propertys) {
    		productProperty.setProductId(productId);
    		// Each value is pointed back at its parent property and given that property's name
    		// before the property is saved.
    		for(ProductPropertyValue propertyValue : productProperty.getPropertyValueList()){
                propertyValue.setProductProperty(productProperty);
                propertyValue.setPropertyName(productProperty.getName());
            }
    		productPropertyService.save(productProperty);
		}
		//监测是否删除了属性
		if(StringUtils.isNotBlank(propertysDelStr)){
			// Any non-blank property delete list sends the SKU step below into the whole-product
			// branch, and skusDelStr is then ignored.
			isDelSKU = true;
			String[] ids = propertysDelStr.split(",");
			for (String id : ids) {
				productPropertyService.delete(Long.parseLong(id));
			}
		}
		//删除属性值
		if(StringUtils.isNotBlank(propertyValuesDelStr)){
			String[] ids = propertyValuesDelStr.split(",");
			for (String id : ids) {
				// Uses the same id format as the property list; a non-numeric piece throws
				// NumberFormatException after the saves and property deletes above have already
				// run in this transaction.
				productPropertyValueService.delete(Long.parseLong(id));
			}
		}
		//如果本次操作中有删除属性，原属性对应的SKU应全部删除
        if(isDelSKU) {
			List<ProductSKU> skuList = productSKUService.findList(productId);
			// The status update for the whole product runs only when the product has at least one
			// SKU.
			if(!skuList.isEmpty()){
				productSKUService.updateStatusToDel(productId);
			}
		} else {
        	//删除SKU属性值
	        if(StringUtils.isNotBlank(skusDelStr)){
				String[] propertiess = skusDelStr.split(",");
				for (String properties : propertiess) {
					// Every "#cln#" in an entry is turned back into ":" before it is passed on, so
					// "12#cln#34" reaches updateStatusToDel as "12:34".
					productSKUService.updateStatusToDel(properties.replace("#cln#", ":"));
				}	
			}
        }
    }
    
    /**
     * 批量保存SKU
     * @param productId 商品id
     * @param skuJsonStr SKU
     * @throws Exception
     */
    public void batchSaveSKUs(Long productId, String skuJsonStr) throws Exception {
    	ObjectMapper mapper = new ObjectMapper();
    	mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false); 
    	// Malformed JSON throws here, before any SKU is saved.
    	ProductSKU[] skuArr =mapper.readValue(skuJsonStr, ProductSKU[].class);
		for (ProductSKU productSKU : skuArr) {
			productSKU.setProductId(productId);
			// Every SKU is forced onto this product before it is saved.
			productSKUService.save(productSKU);
		}
    }

    /**
     * 获取所有的商品信息
     * @return
     */
    public List<ProductInfo> findAll(){
        // The cast assumes the DAO returns a List; no filter or order is applied.
        return (List<ProductInfo>) productInfoDao.findAll();
    }
    
    /**
     * 查询所有产品
     * @return Iterable<ProductInfo>
     */
    public Iterable<ProductInfo> getAllProductInfos() {
        // Sorted by id descending, so the highest ids come first.
        Sort sort = new Sort(Sort.Direction.DESC, "id");
        return productInfoDao.findAll(sort);
    }

    /**
     * 通过一级大类获取商品详细信息
     * @param categoryFirstId
     * @param status
     * @param cityCodes
     * @return
     */
    public List<ProductInfo> findByCategoryFirstIdAndStatusAndCityCode(Long categoryFirstId, Integer status, Collection<String> cityCodes){
        // Matches one first-level category and one status exactly, plus any city code contained in
        // cityCodes.
        return productInfoDao.findByCategoryFirstIdAndStatusAndCityCodeIn(categoryFirstId, status, cityCodes);
    }

    /**
     * 通过二级大类获取商品详细信息
     * @param categorySecondId
     * @param status
     * @param cityCodes
     * @return
     */
    public List<ProductInfo> findByCategorySecondIdAndStatusAndCityCode(Long categorySecondId, Integer status, Collection<String> cityCodes){
        // Same as the first-level query, but matches the second-level category id instead.
        return productInfoDao.findByCategorySecondIdAndStatusAndCityCodeIn(categorySecondId, status, cityCodes);
    }


    /**
     * 获取状态为0的商品信息
     * @return
     */
    public List<ProductInfo> getNormalProductInfo(){
        return productInfoDao.findByStatus(ProductInfo.STATUS_NORMAL);
    }




}
