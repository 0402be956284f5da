/*
 * Integration test walking one InformConfig through the service. A fresh city code has no configs.
 * Saving one makes findByCityCode return a list of one and getInformConfig return it by id, and
 * deleting it empties the list again. findByCityCode answers with an empty list, not null, when
 * nothing matches.
 */
package com.nordatia.metadata.base.service.inform;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.metadata.base.entity.inform.InformConfig;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class InformConfigCmnServiceTest {

	@Autowired
	private InformConfigCmnService informConfigCmnService;

	@Test
	public void savesFindsAndDeletesConfigsOfACity() {
		String code = "c" + System.nanoTime();
		assertTrue(informConfigCmnService.findByCityCode(code).isEmpty());
		InformConfig config = new InformConfig();
		config.setCityCode(code);
		informConfigCmnService.save(config);
		assertEquals(1, informConfigCmnService.findByCityCode(code).size());
		assertEquals(code, informConfigCmnService.getInformConfig(config.getId()).getCityCode());
		informConfigCmnService.delete(config);
		assertTrue(informConfigCmnService.findByCityCode(code).isEmpty());
	}
}
