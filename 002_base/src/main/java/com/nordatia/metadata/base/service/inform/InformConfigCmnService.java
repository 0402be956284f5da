/*
 * Spring service that hands InformConfig saves, deletes and lookups straight to the injected DAO,
 * adding no checks of its own.
 */
package com.nordatia.metadata.base.service.inform;

import com.nordatia.metadata.base.dao.inform.InformConfigDao;
import com.nordatia.metadata.base.entity.inform.InformConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InformConfigCmnService {

	/**
	 * Filled by Spring injection, so these methods work only on a container-managed instance.
	 */
	@Autowired
	public InformConfigDao informConfigDao;

	public void save(InformConfig informConfig) {
		informConfigDao.save(informConfig);
	}

	public void delete(InformConfig informConfig) {
		informConfigDao.delete(informConfig);
	}

	public void delete(List<InformConfig> informConfigs) {
		informConfigDao.delete(informConfigs);
	}

	/**
	 * Returns whatever the DAO's findOne gives for the id, with no null check here.
	 */
	public InformConfig getInformConfig(Long informConfigId) {
		return this.informConfigDao.findOne(informConfigId);
	}

	public List<InformConfig> findByCityCode(String cityCode) {
		return this.informConfigDao.findByCityCode(cityCode);
	}
}
