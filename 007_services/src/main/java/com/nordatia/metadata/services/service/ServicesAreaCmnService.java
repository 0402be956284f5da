/*
 * Thin transactional wrapper that passes storage-area saves, single and batch deletes, and lookups
 * by id straight to ServicesStorageAreaDao, with no checks or changes of its own.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.metadata.services.dao.ServicesStorageAreaDao;
import com.nordatia.metadata.services.entity.ServicesStorageArea;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ServicesAreaCmnService {

    @Autowired
    private ServicesStorageAreaDao servicesStorageAreaDao;

    public void save(ServicesStorageArea servicesStorageArea) {
        servicesStorageAreaDao.save(servicesStorageArea);
    }

    public void delete(ServicesStorageArea servicesStorageArea) {
        servicesStorageAreaDao.delete(servicesStorageArea);
    }

    /**
     * Unlike the brand and category services, these deletes remove the rows instead of marking
     * them with a status.
     */
    public void delete(List<ServicesStorageArea> servicesStorageAreas) {
        servicesStorageAreaDao.delete(servicesStorageAreas);
    }

    public ServicesStorageArea getServicesStorageArea(Long id) {
        return servicesStorageAreaDao.findOne(id);
    }
}
