/*
 * Reads inquiry properties and their values. The class-level transaction setting is read-only with
 * NOT_SUPPORTED, so these calls run outside any transaction the caller has open. Lookups come in
 * three forms: by id, where a null id returns null; by query, where only the first row of the
 * returned list is kept; and by decoding a SKU's property string of id pairs, split with the two
 * ServicesProperty regexes, into the value entities it names. getPropertyValueList(Long) loads the
 * SKU and then hands its string to the String overload.
 */
package com.nordatia.metadata.services.service;

import com.google.common.collect.Lists;
import com.nordatia.metadata.services.dao.ServicesPropertyDao;
import com.nordatia.metadata.services.dao.ServicesPropertyValueDao;
import com.nordatia.metadata.services.dao.ServicesSKUDao;
import com.nordatia.metadata.services.entity.ServicesProperty;
import com.nordatia.metadata.services.entity.ServicesPropertyValue;
import com.nordatia.metadata.services.entity.ServicesSKU;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation= Propagation.NOT_SUPPORTED,readOnly = true)
public class ServicesPropertyService {

    @Autowired
    private ServicesPropertyDao servicesPropertyDao;

    @Autowired
    private ServicesPropertyValueDao servicesPropertyValueDao;

    @Autowired
    private ServicesSKUDao servicesSKUDao;

    /**
	 * 获得询价属性
	 * @param id 属性id
	 * @return
	 */
    public ServicesProperty getProperty(Long id) {
        // A null id returns null before the DAO is called.
        if(id == null) return null;
        return servicesPropertyDao.findOne(id);
    }

    /**
	 * 查询询价的属性列表, 按位置升序
	 * @param servicesId 询价编号
	 * @return 属性列表
	 */
	public List<ServicesProperty> findPropertyList(Long servicesId) {
		return servicesPropertyDao.findByServicesIdOrderByPositionAsc(servicesId);
	}

     /**
	 * 获得询价属性值
	 * @param id 属性值id
	 * @return
	 */
	public ServicesPropertyValue getPropertyValue(Long id) {
		if(id == null) return null;
		return servicesPropertyValueDao.findOne(id);
	}

    /**
	 * 获得询价属性值
	 * @param skuId
	 * @return
	 */
	public List<ServicesPropertyValue> getPropertyValueList(Long skuId) {
		// The SKU must exist, because its properties string is read at once and passed to the
		// overload below.
		ServicesSKU servicesSKU = servicesSKUDao.findOne(skuId);
		return getPropertyValueList(servicesSKU.getProperties());
	}

    /**
	 * 获得询价属性值
	 * @param props
	 * @return
	 */
	public List<ServicesPropertyValue> getPropertyValueList(String props) {
		List<ServicesPropertyValue> list = Lists.newArrayList();
		// Blank or null input returns an empty list, never null.
		if(StringUtils.isNotBlank(props)){
			// Each pair is split again and its second part is parsed as a value id, so a pair
			// without the separator or with a non-numeric id throws. Values are added in string
			// order, and an id with no row adds null to the list.
			String[] propKVs = props.split(ServicesProperty.REGEX_ID_PROP);
			for(String propKV : propKVs){
				String[] kv = propKV.split(ServicesProperty.REGEX_ID_NV);
				Long pvId = Long.parseLong(kv[1]);
				ServicesPropertyValue propertyValue = getPropertyValue(pvId);
				list.add(propertyValue);
			}
		}
		return list;
	}

    /**
	 * 获得询价的区域属性
	 * @param servicesId
	 * @return
	 */
	public ServicesProperty getDistrictProperty(Long servicesId) {
		// When several district-type properties exist only the first is used, and when none exists
		// the result is null.
		List<ServicesProperty> list = servicesPropertyDao.findByServicesIdAndType(servicesId,ServicesProperty.TYPE_DISTRICT);
		if(null!=list && list.size()>0){
			return list.get(0);
		}
		return null;
	}

    /**
	 * 获得询价属性值
	 * @param propertyId
	 * @param name
	 * @return
	 */
	public ServicesPropertyValue getPropertyValue(Long propertyId,String name){
		// A Spring Data Like query adds no wildcards, so any pattern characters must already be in
		// name; of several matches the first is returned.
		List<ServicesPropertyValue> list = servicesPropertyValueDao.findByPropertyIdAndNameLike(propertyId, name);
		
		if(null!=list && list.size()>0){
			return list.get(0);
		}
		return null;
	}

    public ServicesPropertyValue getDistrictPropertyValue(Long propertyId, String district) {
    	List<ServicesPropertyValue> list = servicesPropertyValueDao.findByPropertyIdAndDistrict(propertyId,district);
		
		if(null!=list && list.size()>0){
			return list.get(0);
		}
		return null;
	}
}
