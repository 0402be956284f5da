/*
 * Stores and queries experience settings, each scoped by activity key, city code and apply type,
 * by passing every call to ActExperienceSettingDao. Reads use either derived finder queries or a
 * search map turned into a JPA Specification. Writes go through save; saveAll first parses a JSON
 * array and stamps each element with the caller's activity, city and modifier, then saves them all
 * in one batch.
 */
package com.nordatia.metadata.activity.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActExperienceSettingDao;
import com.nordatia.metadata.activity.entity.ActExperienceSetting;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActExperienceSettingService {

	@Autowired
	private ActExperienceSettingDao actExperienceSettingDao;

	public void save(ActExperienceSetting actExperienceSetting) {
		actExperienceSettingDao.save(actExperienceSetting);
	}

	public void delete(ActExperienceSetting actExperienceSetting) {
		actExperienceSettingDao.delete(actExperienceSetting);
	}
	public void delete(List<ActExperienceSetting> actExperienceSettings) {
		actExperienceSettingDao.delete(actExperienceSettings);
	}

	public ActExperienceSetting getActExperienceSetting(Long id) {
		return actExperienceSettingDao.findOne(id);
	}
	
	/**
	 * The search map is parsed into filters, and their values are combined into one Specification
	 * on ActExperienceSetting. Every match is returned with no paging; findPage builds the same
	 * Specification and applies the PageRequest.
	 */
	public List<ActExperienceSetting> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActExperienceSetting> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActExperienceSetting.class);
		return actExperienceSettingDao.findAll(spec);
	}

	public Page<ActExperienceSetting> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActExperienceSetting> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActExperienceSetting.class);
		return actExperienceSettingDao.findAll(spec,pageRequest);
	}
	
	/**
	 * Looks up by activity key and apply type only, across all city codes, and gives the first
	 * match. findOne also filters by city code.
	 */
	public ActExperienceSetting getExperienceSetting(String key, Integer type) {
		return actExperienceSettingDao.findFirstByActivityKeyAndApplyType(key,type);
	}

	/**
	 * Returns the settings for every apply type of one activity in one city; the list is empty
	 * when nothing matches.
	 */
	public List<ActExperienceSetting> findExperiences(String activityKey, String cityCode) {
		return actExperienceSettingDao.findByActivityKeyAndCityCode(activityKey,cityCode);
	}

	public void save(List<ActExperienceSetting> list) {
		actExperienceSettingDao.save(list);
	}

	/**
	 * The cityCode and activityKey arguments replace whatever the JSON held, so one call always
	 * writes all its rows under a single activity and city. For example, a two-element array with
	 * cityCode "A" saves two rows whose city is "A", and "[]" saves an empty list.
	 */
	public void saveAll(String buUser, String experienceSettings,String cityCode,String activityKey) {
		ActExperienceSetting[] seetingArr = JSON.parseObject(experienceSettings,ActExperienceSetting[].class);
		List<ActExperienceSetting> list = Lists.newArrayList();
		for(ActExperienceSetting seeting:seetingArr){
			seeting.setNum(seeting.getNum());
			seeting.setApplyName(seeting.getApplyName());
			seeting.setApplyType(seeting.getApplyType());
			seeting.setCardId(seeting.getCardId());
			seeting.setCityCode(cityCode);
			seeting.setActivityKey(activityKey);
			seeting.setCreateBy(seeting.getCreateBy());
			seeting.setCreateTime(seeting.getCreateTime());
			seeting.setLastModifyBy(buUser);
			// Each element gets its own new Date, so timestamps within one batch can differ
			// slightly.
			seeting.setLastModifyTime(new Date());
			list.add(seeting);
		}
		this.save(list);
	}

	/**
	 * Unlike getExperienceSetting, this single-result derived query has no First limit. If more
	 * than one row shares the key, city and type, Spring Data raises an error instead of picking
	 * one row.
	 */
	public ActExperienceSetting findOne(String activityKey,String cityCode,int applyType) {
		return actExperienceSettingDao.findByActivityKeyAndCityCodeAndApplyType(activityKey,cityCode,applyType);
	}
}
