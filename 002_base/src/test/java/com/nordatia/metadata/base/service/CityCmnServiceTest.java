/*
 * Integration tests for CityCmnService and CityConfigCmnService, with cities seeded through
 * CityDao. They check lookups by id, code, name and area id, and the open, will-open, closed,
 * direct-belonging and per-area lists. They also check locating a city from a "city" cookie with a
 * default when no cookie is sent, that the open-city list comes from a cache, and saving, finding
 * and deleting a CityConfig by code. Codes and areas come from System.nanoTime() to keep seeded
 * rows apart.
 */
package com.nordatia.metadata.base.service;

import static org.junit.Assert.*;

import java.util.List;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.base.entity.city.City;
import com.nordatia.base.entity.city.CityConfig;
import com.nordatia.metadata.base.dao.CityDao;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class CityCmnServiceTest {

	@Autowired
	private CityCmnService cityCmnService;

	@Autowired
	private CityConfigCmnService cityConfigCmnService;

	@Autowired
	private CityDao cityDao;

	/**
	 * Each city gets the name "n"+code and a fresh cityAreaId from the clock, so every lookup key
	 * used below picks out this one city.
	 */
	private City city(String code, Integer status, int position, int belonging, int belongArea) {
		City city = new City();
		city.setCityCode(code);
		city.setCityName("n" + code);
		city.setCityAreaId(System.nanoTime());
		city.setStatus(status);
		city.setPosition(position);
		city.setCityBelonging(belonging);
		city.setCityBelongArea(belongArea);
		return cityDao.save(city);
	}

	@Test
	public void looksUpCitiesByKeysStatusAndBelonging() {
		String tag = "c" + System.nanoTime();
		// A clock-based area keeps this run's four cities in a group of their own. The remainder
		// lies within plus or minus 1e9, and adding 1000 still fits, so the int cast does not
		// overflow.
		int area = (int) (System.nanoTime() % 1000000000) + 1000;
		// second has position 20 and first has 10, so first must come earlier in the open list.
		// Only second is CITYBELONGING_DIRECT.
		City second = city(tag + "b", City.STATUS_OPEN, 20, City.CITYBELONGING_DIRECT, area);
		City first = city(tag + "a", City.STATUS_OPEN, 10, 2, area);
		City soon = city(tag + "w", City.STATUS_WILL_OPEN, 1, 2, area);
		City closed = city(tag + "c", City.STATUS_CLOSE, 1, 2, area);

		assertEquals(first.getId(), cityCmnService.getCity(first.getId()).getId());
		assertEquals(first.getId(), cityCmnService.getCity(tag + "a").getId());
		assertEquals(first.getId(), cityCmnService.getCityByCityName("n" + tag + "a").getId());
		assertEquals(first.getId(), cityCmnService.getByCityAreaId(first.getCityAreaId()).getId());

		List<City> open = cityCmnService.findOpenCitys();
		int prev = Integer.MIN_VALUE;
		// Every city in the open list must be open, and positions must never decrease.
		for (City c : open) {
			assertEquals(City.STATUS_OPEN, c.getStatus());
			assertTrue(c.getPosition() >= prev);
			prev = c.getPosition();
		}
		assertTrue(indexOf(open, first) >= 0 && indexOf(open, first) < indexOf(open, second));
		assertTrue(indexOf(cityCmnService.findWillOpenCitys(), soon) >= 0);
		assertTrue(indexOf(cityCmnService.findCloseCitys(), closed) >= 0);
		assertTrue(indexOf(cityCmnService.findOpenCitysWithDIRECT(), second) >= 0);
		assertTrue(indexOf(cityCmnService.findOpenCitysWithDIRECT(), first) < 0);
		// Counts all four seeded cities, whatever their status.
		assertEquals(4, cityCmnService.findByCityBelongArea(area).size());
		// only open cities of the area, in position order
		List<City> openOfArea = cityCmnService.findByStatusAndCityCodeOrderByPositionAsc(area);
		assertEquals(2, openOfArea.size());
		assertEquals(first.getId(), openOfArea.get(0).getId());
	}

	@Test
	public void locatesCityFromCookieOrFallsBackToXiamen() {
		String code = "c" + System.nanoTime();
		City mine = city(code, City.STATUS_OPEN, 1, 2, 1);
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setCookies(new Cookie("city", code));
		assertEquals(mine.getId(), cityCmnService.locationCity(request).getId());

		// Seeds the default city if it is absent, so the cookieless request below has something to
		// resolve to. The assertion expects its code to be "xiamen".
		if (cityCmnService.getCity(CityCmnService.DEF_CITY) == null) {
			city(CityCmnService.DEF_CITY, City.STATUS_OPEN, 1, City.CITYBELONGING_DIRECT, 1);
		}
		assertEquals("xiamen", cityCmnService.locationCity(new MockHttpServletRequest()).getCityCode());
		request = new MockHttpServletRequest();
		request.setCookies(new Cookie("city", "unknown" + code));
		// A cookie naming an unknown code gives null rather than the default city.
		assertNull(cityCmnService.locationCity(request));
	}

	@Test
	public void cachesOpenCityList() {
		List<City> cached = cityCmnService.findOpenCitysFromCache();
		city("c" + System.nanoTime(), City.STATUS_OPEN, 1, 2, 1);
		// assertSame checks identity. A newly saved open city does not produce a new list object,
		// so the list is served from a cache and is not re-queried.
		assertSame(cached, cityCmnService.findOpenCitysFromCache());
	}

	@Test
	public void keepsCityConfigByCode() {
		String code = "c" + System.nanoTime();
		CityConfig config = new CityConfig();
		config.setCityCode(code);
		cityConfigCmnService.save(config);
		assertEquals(config.getId(), cityConfigCmnService.findByCityCode(code).getId());
		cityConfigCmnService.delete(config);
		// After delete, findByCityCode returns null rather than throwing.
		assertNull(cityConfigCmnService.findByCityCode(code));
	}

	/**
	 * Compares by id, so the check does not depend on instance identity or on the entity's equals.
	 */
	private int indexOf(List<City> cities, City city) {
		for (int i = 0; i < cities.size(); i++) {
			if (cities.get(i).getId().equals(city.getId())) {
				return i;
			}
		}
		return -1;
	}
}
