/*
 * Manages the SKU rows of a product. Lookups go through ProductSKUDao, while status and stock
 * changes are written as direct SQL on hko_product_sku through JdbcTemplate. A SKU's properties
 * string is expanded into ProductPropertyValue objects: getFullProductSKU fills the SKU's
 * propValueList, which convertProductSKUToJson then reads, so the JSON conversion needs a SKU
 * loaded that way first. Status 2 is the value updateStatusToDel writes and findListNotDel
 * excludes, while the "normal" lookups match status 0.
 */
package com.nordatia.metadata.product.service;

import com.google.common.collect.Lists;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductSKUDao;
import com.nordatia.metadata.product.entity.ProductPropertyValue;
import com.nordatia.metadata.product.entity.ProductSKU;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ProductSKUService {

	@Autowired
	private ProductSKUDao productSKUDao;

	@Autowired
	private ProductPropertyValueService productPropertyValueService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	public void save(ProductSKU productSKU) {
		productSKUDao.save(productSKU);
	}

	public ProductSKU getProductSKU(Long id) {
		return productSKUDao.findOne(id);
	}

	public ProductSKU getProductSKU(String props) {
		return productSKUDao.findByProperties(props);
	}

	public Page<ProductSKU> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ProductSKU> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductSKU.class);
		return productSKUDao.findAll(spec, pageRequest);

	}

	public List<ProductSKU> findListNotDel(Long productId){
		// Status 2 is the value both updateStatusToDel methods write, so SKUs marked by them are
		// left out here.
		return productSKUDao.findByProductIdAndStatusNot(productId,2);
	}
	
	public List<ProductSKU> findList(Long productId){
		return productSKUDao.findByProductId(productId);
	}
	
	
	/**
	 * Finds the SKU by its exact properties string, then reloads it by id so its property values
	 * get attached. Returns null when no SKU has that string.
	 */
	public ProductSKU getFullProductSKU(String props) {
		ProductSKU productSKU = getProductSKU(props);

		if (productSKU != null) {
			return getFullProductSKU(productSKU.getId());
		}

		return null;
	}

	public ProductSKU getFullProductSKU(Long id) {
		ProductSKU productSKU = getProductSKU(id);

		if (productSKU != null) {
			List<ProductPropertyValue> propValueList = Lists.newArrayList();

			String props = productSKU.getProperties();
			// Properties are read as pairs joined by ";". Each pair is split on ":" and its second
			// part is parsed as a ProductPropertyValue id, so "1:10;2:20" loads values 10 and 20
			// in that order.
			String[] pnvs = props.split(";");

			for (String pnv : pnvs) {
				String pv = pnv.split(":")[1];

				ProductPropertyValue propertyValue = productPropertyValueService
						.getProductPropertyValue(Long.parseLong(pv));

				propValueList.add(propertyValue);
			}

			productSKU.setPropValueList(propValueList);
		}

		return productSKU;
	}

	/**
	 * Emits one object per property value, with "name" holding the property name and "value" the
	 * value's own name. An entry whose put throws JSONException is printed and left out of the
	 * array.
	 */
	public String convertProductSKUToJson(ProductSKU productSKU) {
		List<ProductPropertyValue> propValueList = productSKU.getPropValueList();

		JSONArray jsonArray = new JSONArray();

		for (ProductPropertyValue entity : propValueList) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("name", entity.getPropertyName());
				jsonObject.put("value", entity.getName());

				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsonArray.toString();
	}

	/**
	 * The quantity is taken as an absolute value, so a stock of 5 with quantity 3 or -3 gives 5 -
	 * 3 = 2 and true. A missing SKU gives false.
	 */
	public Boolean isBookable(Long skuId, Integer quantity) {
		ProductSKU productSKU = getProductSKU(skuId);

		if (productSKU != null) {
			return productSKU.getQuantity() - Math.abs(quantity) >= 0;
		} else {
			return false;
		}
	}

	/**
	 * Same check as above without the database lookup, for a caller that already holds the SKU.
	 */
	public Boolean isBookable(ProductSKU productSKU, Integer quantity) {

		if (productSKU != null) {
			return productSKU.getQuantity() - Math.abs(quantity) >= 0;
		} else {
			return false;
		}
	}

	public void updateStatusToDel(Long productId) {
		jdbcTemplate.update("UPDATE hko_product_sku SET status = ?  WHERE product_id=?", new Object[] { 2, productId });
	}
	
	public void updateStatusToDel(String properties) {
		jdbcTemplate.update("UPDATE hko_product_sku SET status = ?  WHERE properties=?", new Object[] { 2, properties });
	}


	/**
	 * Forces the amount negative and moves it from stock to sales in one UPDATE, so the arithmetic
	 * runs in the database. minusStock(id, 3) and minusStock(id, -3) both subtract 3 from quantity
	 * and add 3 to sales.
	 */
	public void minusStock(Long skuId, Integer quantity) {
		quantity = -Math.abs(quantity);

		jdbcTemplate.update("UPDATE hko_product_sku SET quantity = quantity+?, sales=sales+? WHERE id=?",
				new Object[] { quantity, -quantity, skuId });

	}

	/**
	 * Mirror of minusStock: the absolute amount is added back to quantity and subtracted from
	 * sales.
	 */
	public void addStock(Long skuId, Integer quantity) {
		quantity = Math.abs(quantity);

		jdbcTemplate.update("UPDATE hko_product_sku SET quantity = quantity+?, sales=sales+? WHERE id=?",
				new Object[] { quantity, -quantity, skuId });

	}
	
	/**
	 * Status 0 is the status these two lookups treat as normal, unlike the status 2 written on
	 * deletion.
	 */
	public ProductSKU getNormalProductSKU(String properties) {
		return productSKUDao.findByPropertiesAndStatus(properties, 0);
	};
	
	public List<ProductSKU> getNormalProductSku(Long productId){
		return productSKUDao.findByProductIdAndStatus(productId, 0);
	};

}
