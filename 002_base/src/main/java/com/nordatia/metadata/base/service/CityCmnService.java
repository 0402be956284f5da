/*
 * Read-only service for City lookups: it resolves a city by id, code, name or area id, picks the
 * visitor's city from a request cookie with a fixed fallback, and lists cities by status,
 * belonging or belong area through CityDao. The open-city list can also come from a cache.
 */
package com.nordatia.metadata.base.service;

import com.nordatia.base.entity.city.City;
import com.nordatia.base.utils.CookieUtils;
import com.nordatia.metadata.base.dao.CityDao;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class CityCmnService {

	/**
	 * City code that locationCity falls back to when the city cookie value is blank.
	 */
	public static String DEF_CITY = "xiamen";

	@Autowired
	public CityDao cityDao;

	/**
	 * 通过id获取城市
	 * @param id
	 * @return
	 */
	public City getCity(Long id) {
		return cityDao.findOne(id);
	}

	/**
	 * 通过城市code获取城市
	 * @param cityCode
	 * @return
	 */
	public City getCity(String cityCode) {
		return cityDao.findByCityCode(cityCode);
	}

	/**
	 * 从cookie中定位城市
	 * @param request
	 * @return
	 */
	public City locationCity(HttpServletRequest request) {
		// A null, empty or whitespace-only value counts as blank, so a request without the cookie
		// resolves to getCity("xiamen"); a non-blank code matching no city yields null.
		String cityCode = CookieUtils.getValue(request, "city");
		if (StringUtils.isBlank(cityCode))
			cityCode = DEF_CITY;

		return getCity(cityCode);
	}

	/**
	 * 查找开通的城市
	 * @return
	 */
	public List<City> findOpenCitys() {
		return cityDao.findByStatusOrderByPositionAsc(City.STATUS_OPEN);
	}

	/**
	 * 条件查找开通的城市
	 * @param cityBelongArea
	 * @return
	 */
	public List<City> findByStatusAndCityCodeOrderByPositionAsc(Integer cityBelongArea) {
		// Despite its name, this filters by open status and the given belong-area value, not by
		// city code.
		return cityDao.findByStatusAndCityBelongAreaOrderByPositionAsc(City.STATUS_OPEN,cityBelongArea);
	}

	/**
	 * 查找开通的城市(带缓存)
	 * @return
	 */
	@Cacheable(value = "default", key = "'city_open_list'")
	public List<City> findOpenCitysFromCache() {
		// The result is stored in the default cache under the fixed key city_open_list, so calls
		// after the first return the stored list without querying until that entry is removed.
		return findOpenCitys();
	}

	/**
	 * 查找即将开通的城市
	 * @return
	 */
	public List<City> findWillOpenCitys() {
		return cityDao.findByStatusOrderByPositionAsc(City.STATUS_WILL_OPEN);
	}

	/**
	 * 查找未开通的城市
	 * @return
	 */
	public List<City> findCloseCitys() {
		return cityDao.findByStatusOrderByPositionAsc(City.STATUS_CLOSE);
	}

	/**
	 * 查所有城市
	 * @return
	 */
	public List<City> findAllCitys() {
		return (List<City>) cityDao.findAll();
	}

	/**
	 * 按城市名称查找城市
	 * @return
	 */
	public City getCityByCityName(String cityName) {
		return cityDao.findByCityName(cityName);
	}

	public List<City> findList(Integer status) {
		return cityDao.findByStatus(status);
	}
	
	public City getByCityAreaId(Long areaId) {
		return cityDao.findByCityAreaId(areaId);
	}
	
	public List<City> findOpenCitysWithDIRECT() {
		return cityDao.findByStatusAndCityBelongingOrderByPositionAsc(City.STATUS_OPEN,City.CITYBELONGING_DIRECT);
	}

	public List<City> findByCityBelonging(int cityBelonging) {
		return cityDao.findByCityBelonging(cityBelonging);
	}

	public List<City> findByCityBelongArea(Integer cityBelongArea) {
		return cityDao.findByCityBelongArea(cityBelongArea);
	}
}
