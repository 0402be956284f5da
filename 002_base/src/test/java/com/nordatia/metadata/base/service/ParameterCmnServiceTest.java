/*
 * Integration test for ParameterCmnService. Saving a Parameter that has only a key must set
 * updateTime on that same instance, getParameter must find the row by its key, and an unknown key
 * must give null rather than an exception. The key carries System.nanoTime() to stay apart from
 * stored rows.
 */
package com.nordatia.metadata.base.service;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.metadata.base.entity.Parameter;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ParameterCmnServiceTest {

	@Autowired
	private ParameterCmnService parameterCmnService;

	@Test
	public void findsParameterByKeyAndStampsUpdateTime() {
		String key = "k" + System.nanoTime();
		Parameter parameter = new Parameter();
		parameter.setParamKey(key);
		parameterCmnService.save(parameter);
		assertNotNull(parameter.getUpdateTime());

		Parameter found = parameterCmnService.getParameter(key);
		assertEquals(parameter.getId(), found.getId());
		assertNull(parameterCmnService.getParameter("missing" + key));
	}
}
