/*
 * Transactional service over ParameterDao for saving, deleting and looking up parameters by id or
 * key; the only added logic is stamping the update time on each save.
 */
package com.nordatia.metadata.base.service;

import com.nordatia.metadata.base.dao.ParameterDao;
import com.nordatia.metadata.base.entity.Parameter;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ParameterCmnService {

	@Autowired
	private ParameterDao parameterDao;

	public void save(Parameter parameter) {
		// Stamped on every save, new or existing, so the time reflects the last write made through
		// this service.
		parameter.setUpdateTime(new Date());
		parameterDao.save(parameter);
	}

	public void delete(Parameter parameter) {
		parameterDao.delete(parameter);
	}

	public void delete(List<Parameter> parameters) {
		parameterDao.delete(parameters);
	}

	public Parameter getParameter(Long id) {
		return parameterDao.findOne(id);
	}

	public Parameter getParameter(String key) {
		return parameterDao.findByParamKey(key);
	}

}
