/*
 * Runs against the Spring context from applicationContext-metadata.xml and checks catalog upkeep
 * end to end. It covers category and brand soft delete and recovery, model filtering by status,
 * and assembly of a full ServicesInfo from its properties, details, city, category, brand,
 * provider and extra row. It also covers sales counting and JSON parsing of product content.
 * Helpers save fixtures through services or DAOs, and every test suffixes names and codes with
 * System.nanoTime() so that rows from other runs do not match its lookups.
 */
package com.nordatia.metadata.services.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.nordatia.base.entity.city.City;
import com.nordatia.base.service.core.BaseService;
import com.nordatia.metadata.services.dao.ServicesInfoDao;
import com.nordatia.metadata.services.dao.ServicesPropertyDao;
import com.nordatia.metadata.services.dao.ServicesProviderDao;
import com.nordatia.metadata.services.entity.ServicesBrand;
import com.nordatia.metadata.services.entity.ServicesCat;
import com.nordatia.metadata.services.entity.ServicesDetail;
import com.nordatia.metadata.services.entity.ServicesExtra;
import com.nordatia.metadata.services.entity.ServicesInfo;
import com.nordatia.metadata.services.entity.ServicesModel;
import com.nordatia.metadata.services.entity.ServicesProperty;
import com.nordatia.metadata.services.entity.ServicesProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Categories, brands and models, product lookup and assembly, product content. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ServicesCatalogTest {

	@Autowired
	private ServicesCatService catService;
	@Autowired
	private ServicesBrandService brandService;
	@Autowired
	private ServicesModelService modelService;
	@Autowired
	private ServicesInfoService infoService;
	@Autowired
	private ServicesCmnService cmnService;
	@Autowired
	private ServicesDetailService detailService;
	@Autowired
	private ServicesExtraService extraService;
	@Autowired
	private ServicesInfoDao infoDao;
	@Autowired
	private ServicesPropertyDao propertyDao;
	@Autowired
	private ServicesProviderDao providerDao;
	@Autowired
	private BaseService baseService;

	/**
	 * Saves through the service and returns the same instance, so the caller reads the id that
	 * save set on it; parentId 0 is used for a top-level category and status 0 for a live one.
	 */
	private ServicesCat cat(long parentId, String name) {
		ServicesCat cat = new ServicesCat();
		cat.setParentId(parentId);
		cat.setName(name);
		cat.setStatus(0);
		catService.save(cat);
		return cat;
	}

	private ServicesBrand brand(Long catId, String name) {
		ServicesBrand brand = new ServicesBrand();
		brand.setCatId(catId);
		brand.setName(name);
		brand.setStatus(0);
		brandService.save(brand);
		return brand;
	}

	/**
	 * Static and takes the DAO as a parameter; it fills in credit 1, cycle 7 and a name built from
	 * modelId, and returns what save returns, from which callers take the id.
	 */
	static ServicesInfo info(ServicesInfoDao infoDao, long modelId, String cityCode) {
		ServicesInfo info = new ServicesInfo();
		info.setName("服务" + modelId);
		info.setModelId(modelId);
		info.setCityCode(cityCode);
		info.setStatus(0);
		info.setCredit(1);
		info.setCycle(7);
		return infoDao.save(info);
	}

	private ServicesProperty property(long servicesId, int type, int position) {
		ServicesProperty p = new ServicesProperty();
		p.setServicesId(servicesId);
		p.setName("p" + position);
		p.setType(type);
		p.setPosition(position);
		return propertyDao.save(p);
	}

	/**
	 * status and position are the two fields that getFullServicesInfo filters and sorts details
	 * on.
	 */
	private ServicesDetail detail(long servicesId, int status, int position) {
		ServicesDetail d = new ServicesDetail();
		d.setServicesId(servicesId);
		d.setStatus(status);
		d.setPosition(position);
		detailService.save(d);
		return d;
	}

	@Test
	public void categoryTreeUpkeep() {
		String n = String.valueOf(System.nanoTime());
		ServicesCat top = cat(0, "top" + n);
		// A fresh category with no children has isParent 0.
		assertEquals(Integer.valueOf(0), catService.getServicesCat(top.getId()).getIsParent());
		ServicesCat child = cat(top.getId(), "保洁" + n);
		// Saving a child through the service flips the parent to 1.
		assertEquals(Integer.valueOf(1), catService.getServicesCat(top.getId()).getIsParent());

		// delete is a soft delete: the row still loads, renamed with [删] and with status 1, and
		// the parent drops back to 0.
		catService.delete(child);
		ServicesCat deleted = catService.getServicesCat(child.getId());
		assertEquals("[删]保洁" + n, deleted.getName());
		assertEquals(Integer.valueOf(1), deleted.getStatus());
		assertEquals(Integer.valueOf(0), catService.getServicesCat(top.getId()).getIsParent());
		// editing the parent does not count the deleted child again
		catService.save(catService.getServicesCat(top.getId()));
		assertEquals(Integer.valueOf(0), catService.getServicesCat(top.getId()).getIsParent());

		// recover strips the prefix and sets status 0; findChildServicesCats then counts the child
		// again.
		catService.recover(deleted);
		ServicesCat recovered = catService.getServicesCat(child.getId());
		assertEquals("保洁" + n, recovered.getName());
		assertEquals(Integer.valueOf(0), recovered.getStatus());
		assertEquals(1, catService.findChildServicesCats(top.getId()).size());
	}

	@Test
	public void brandAndModelUpkeep() {
		String n = String.valueOf(System.nanoTime());
		ServicesCat cat = cat(0, "cat" + n);
		ServicesBrand brand = brand(cat.getId(), "A" + n);

		// Brands follow the same soft-delete rule, and findList by catId skips a deleted brand
		// until it is recovered.
		brandService.delete(brand);
		ServicesBrand deleted = brandService.getServicesBrand(brand.getId());
		assertEquals("[删]A" + n, deleted.getName());
		assertEquals(Integer.valueOf(1), deleted.getStatus());
		assertTrue(brandService.findList(cat.getId()).isEmpty());
		brandService.recover(deleted);
		assertEquals("A" + n, brandService.findList(cat.getId()).get(0).getName());

		// The filter map keyed EQ_catId with the category id returns just this category's brand on
		// page 0 of size 10, with getCat filled in.
		Page<ServicesBrand> brands = brandService.findPage(ImmutableMap.<String, Object>of("EQ_catId", cat.getId()), new PageRequest(0, 10));
		assertEquals(cat.getId(), brands.getContent().get(0).getCat().getId());

		ServicesModel live = new ServicesModel();
		live.setBrandId(brand.getId());
		live.setName("M" + n);
		live.setStatus(ServicesModel.STATUS_NORMAL);
		modelService.save(live);
		ServicesModel gone = new ServicesModel();
		gone.setBrandId(brand.getId());
		gone.setStatus(ServicesModel.STATUS_DELETE);
		modelService.save(gone);
		// findList by brandId returns only the STATUS_NORMAL model; the STATUS_DELETE one, saved
		// with no name, is left out.
		List<ServicesModel> models = modelService.findList(brand.getId());
		assertEquals(1, models.size());
		assertEquals(live.getId(), models.get(0).getId());
	}

	@Test
	public void fullServicesInfoIsAssembled() {
		long n = System.nanoTime();
		String cityCode = "c" + n;
		City city = new City();
		city.setCityCode(cityCode);
		baseService.save(city);
		ServicesCat cat = cat(0, "cat" + n);
		ServicesBrand brand = brand(cat.getId(), "B" + n);
		ServicesProvider provider = new ServicesProvider();
		provider.setStatus(0);
		providerDao.save(provider);
		ServicesInfo info = new ServicesInfo();
		info.setName("深度保洁" + n);
		info.setModelId(n);
		// modelId is set to n, so the lookup by modelId and city code further down finds this row.
		info.setCityCode(cityCode);
		info.setStatus(0);
		info.setCredit(1);
		info.setCatId(cat.getId());
		info.setBrandId(brand.getId());
		info.setProviderId(provider.getId());
		info = infoDao.save(info);
		long id = info.getId();
		// Positions 3, 1 and 2 are given out of type order, so the assertions show that the list
		// is sorted by position: district, time, sale.
		ServicesProperty sale = property(id, ServicesProperty.TYPE_SALE, 3);
		ServicesProperty district = property(id, ServicesProperty.TYPE_DISTRICT, 1);
		ServicesProperty time = property(id, ServicesProperty.TYPE_TIME, 2);
		// Details are saved at positions 2, 1 and 0; the status 1 detail at position 0 is dropped,
		// and the other two come back as first, then second.
		ServicesDetail second = detail(id, 0, 2);
		ServicesDetail first = detail(id, 0, 1);
		detail(id, 1, 0);
		ServicesExtra extra = new ServicesExtra();
		extra.setServicesId(id);
		extraService.save(extra);

		ServicesInfo full = cmnService.getFullServicesInfo(id);
		assertEquals(3, full.getPropertyList().size());
		assertEquals(district.getId(), full.getPropertyList().get(0).getId());
		assertEquals(district.getId(), full.getPropertyDistrict().getId());
		assertEquals(time.getId(), full.getPropertyTime().getId());
		assertEquals(sale.getId(), full.getPropertySaleList().get(0).getId());
		assertEquals(2, full.getDetailList().size());
		assertEquals(first.getId(), full.getDetailList().get(0).getId());
		assertEquals(second.getId(), full.getDetailList().get(1).getId());
		assertEquals(city.getId(), full.getCity().getId());
		assertEquals(cat.getId(), full.getCat().getId());
		assertEquals(brand.getId(), full.getBrand().getId());
		assertEquals(provider.getId(), full.getProvider().getId());
		assertEquals(extra.getId(), full.getServicesExtra().getId());
		// An id that does not exist yields null rather than an exception.
		assertNull(cmnService.getFullServicesInfo(-n));

		assertEquals(info.getId(), infoService.getServicesInfo(n, cityCode).getId());
		// The search text "保洁"+n matches the name "深度保洁"+n, so lookup by name matches on a part of
		// the name.
		assertEquals(info.getId(), infoService.getServicesInfoList("保洁" + n, cityCode).get(0).getId());
		// The city code is new, so this info is the only one findCeditList returns for it.
		assertEquals(1, cmnService.findCeditList(cityCode).size());
	}

	@Test
	public void productContent() {
		long n = System.nanoTime();
		long id = info(infoDao, n, "c" + n).getId();
		ServicesExtra extra = new ServicesExtra();
		extra.setServicesId(id);
		extra.setSales(5L);
		extraService.save(extra);
		// Sales start at 5; after addSales with -2, the stored value read back is 7.
		cmnService.addSales(id, -2);
		assertEquals(Long.valueOf(7), extraService.findServicesExtra(id).getSales());

		// Each element of the JSON array becomes one ServicesComment, the empty object included.
		assertEquals(2, cmnService.analCommentJson("[{\"user\":\"a\"},{}]").size());
		assertEquals(1, cmnService.analDemandJson("[{\"title\":\"x\"}]").size());
		// Text that is not a JSON array gives an empty list rather than an exception.
		assertTrue(cmnService.analCommentJson("x").isEmpty());
	}
}
