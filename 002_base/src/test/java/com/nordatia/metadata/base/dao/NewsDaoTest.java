/*
 * Integration test run inside the Spring context from applicationContext-metadata.xml. It saves an
 * empty News through the injected NewsDao and expects findOne, given the id on the returned
 * entity, to find a row.
 */
package com.nordatia.metadata.base.dao;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.metadata.base.entity.News;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class NewsDaoTest {

	@Autowired
	private NewsDao newsDao;

	@Test
	public void savesAndReadsNews() {
		News news = newsDao.save(new News());
		assertNotNull(newsDao.findOne(news.getId()));
	}
}
