/*
 * Service that forwards CityConfig saves, deletes and lookups by id or city code straight to
 * CityConfigDao, adding no logic of its own.
 */
package com.nordatia.metadata.base.service;

import com.nordatia.base.entity.city.CityConfig;
import com.nordatia.metadata.base.dao.CityConfigDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CityConfigCmnService {

	@Autowired
	public CityConfigDao cityConfigDao;

	public void save(CityConfig cityConfig) {
		cityConfigDao.save(cityConfig);
	}

	public void delete(CityConfig cityConfig) {
		cityConfigDao.delete(cityConfig);
	}

	public void delete(List<CityConfig> cityConfigs) {
		cityConfigDao.delete(cityConfigs);
	}

	public CityConfig getCityConfig(Long id) {
		return cityConfigDao.findOne(id);
	}

	/**
	 * Returns null when no config has this city code.
	 */
	public CityConfig findByCityCode(String cityCode) {
		return cityConfigDao.findByCityCode(cityCode);
	}

}
