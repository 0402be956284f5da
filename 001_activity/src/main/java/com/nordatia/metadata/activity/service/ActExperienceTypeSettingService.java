/*
 * Saves, deletes and looks up experience type settings by passing each call to
 * ActExperienceTypeSettingDao inside class-wide transactions. Ad hoc searches turn a parameter map
 * into a Specification, with or without paging. One lookup works by activity key, and findAll
 * returns every row.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActExperienceTypeSettingDao;
import com.nordatia.metadata.activity.entity.ActExperienceTypeSetting;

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
public class ActExperienceTypeSettingService {

	@Autowired
	private ActExperienceTypeSettingDao actExperienceTypeSettingDao;

	public void save(ActExperienceTypeSetting actExperienceTypeSetting) {
		actExperienceTypeSettingDao.save(actExperienceTypeSetting);
	}

	public void delete(ActExperienceTypeSetting actExperienceTypeSetting) {
		actExperienceTypeSettingDao.delete(actExperienceTypeSetting);
	}
	public void delete(List<ActExperienceTypeSetting> actExperienceTypeSettings) {
		actExperienceTypeSettingDao.delete(actExperienceTypeSettings);
	}

	public ActExperienceTypeSetting getActExperienceTypeSetting(Long id) {
		return actExperienceTypeSettingDao.findOne(id);
	}
	
	/**
	 * Filters parsed from the map are combined into a single Specification. All matches come back
	 * with no paging, while findPage applies the given PageRequest to the same Specification.
	 */
	public List<ActExperienceTypeSetting> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActExperienceTypeSetting> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActExperienceTypeSetting.class);
		return actExperienceTypeSettingDao.findAll(spec);
	}

	public Page<ActExperienceTypeSetting> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActExperienceTypeSetting> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActExperienceTypeSetting.class);
		return actExperienceTypeSettingDao.findAll(spec,pageRequest);
	}
	
	/**
	 * This overload looks up by activity key, not by Long id. The single-result query returns null
	 * when nothing matches and raises an error if several rows share the key.
	 */
	public ActExperienceTypeSetting getActExperienceTypeSetting(String actKey) {
		return actExperienceTypeSettingDao.findByActivityKey(actKey);
	}

    /**
     * The DAO's findAll is declared as an Iterable. The cast succeeds only if the object returned
     * at runtime is a List; otherwise it throws a ClassCastException.
     */
    public List<ActExperienceTypeSetting> findAll() {
		return (List<ActExperienceTypeSetting>) actExperienceTypeSettingDao.findAll();
    }
}
