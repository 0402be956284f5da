/*
 * Integration tests for AreaService inside the Spring context. Each test seeds a few areas under a
 * root id taken from System.nanoTime(), with names built from the same value, so rows from earlier
 * runs do not match the queries or skew the counts. One test walks lookups by area id, name,
 * entity id, parent and range. The other drives find and findPage with OPERATOR_property keys.
 */
package com.nordatia.metadata.base.service;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.metadata.base.entity.Area;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class AreaServiceTest {

	@Autowired
	private AreaService areaService;

	/**
	 * Saves before returning, so the area already has its generated id when a caller reads
	 * getId().
	 */
	private Area area(long areaId, String name, Long parent, String range) {
		Area area = new Area();
		area.setAreaId(areaId);
		area.setName(name);
		area.setParentAreaId(parent);
		area.setRangeChoice(range);
		areaService.save(area);
		return area;
	}

	@Test
	public void walksTheAreaTree() {
		long root = System.nanoTime();
		String tag = "a" + root;
		area(root, tag, null, tag);
		Area child1 = area(root + 1, tag + "-1", root, tag);
		Area child2 = area(root + 2, tag + "-2", root, "other" + tag);

		assertEquals(tag, areaService.getAreaByAreaId(root).getName());
		assertEquals(child1.getId(), areaService.getAreaByName(tag + "-1").getId());
		assertEquals(child2.getAreaId(), areaService.getArea(child2.getId()).getAreaId());
		assertEquals(2, areaService.findByParentAreaId(root).size());
		// The root and child1 share rangeChoice tag while child2 uses "other"+tag, so exactly two
		// match.
		assertEquals(2, areaService.findByRangeChoice(tag).size());
	}

	@Test
	public void filtersAreasByOperatorKeys() {
		long root = System.nanoTime();
		String tag = "f" + root;
		area(root + 1, tag + "-1", root, "x");
		area(root + 2, tag + "-2", root, "y");
		area(root + 3, tag + "-3", root, "y");

		Map<String, Object> params = new HashMap<String, Object>();
		// GT on areaId drops root+1 and LIKE on the tag keeps -2 and -3, so two remain.
		params.put("GT_areaId", root + 1);
		params.put("LIKE_name", tag);
		params.put("EQ_rangeChoice", ""); // blank values are ignored
		assertEquals(2, areaService.find(params).size());

		params.clear();
		params.put("EQ_parentAreaId", root);
		params.put("LT_areaId", root + 3);
		// Parent root with areaId below root+3 matches -1 and -2, so the total is 2, while a page
		// of size 1 holds one row.
		Page<Area> page = areaService.findPage(params, new PageRequest(0, 1));
		assertEquals(2, page.getTotalElements());
		assertEquals(1, page.getContent().size());
	}
}
