/*
 * Maps a service range row: place names, a comma-joined list of street area IDs and a text outline
 * made of one or more polygons. Transient helpers split those strings on the separator constants.
 * The two isInclude overloads answer whether an area ID, or a longitude/latitude point, falls in
 * the range. The point test turns each outline into an integer java.awt.Polygon scaled by 1E6 and
 * stops at the first polygon that holds the point.
 */
package com.nordatia.metadata.services.entity;

import com.google.common.collect.Lists;
import com.nordatia.base.entity.common.IdEntity;

import java.awt.Polygon;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 服务范围 entity
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_services_range")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesRange extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_services_range";

	public static final String CLASS_NAME = "ServicesRange";

	/**
	 * Outline text nests three separators: '-' between polygons, ';' between points and ','
	 * between longitude and latitude. For example, "1,1;3,1;3,3-5,5;6,5;6,6" holds two triangles.
	 */
	public static final String COORDINATE_SEPARATOR = ";";// 经纬度之间的分隔符

	public static final String XY_SEPARATOR = ",";// 经纬度的分隔符

	public static final String GEOMETRYS_SEPARATOR = "-";// 轮廓之间的分隔符
	
	public static final String STREETS_SEPARATOR = ",";// 范围的ID分隔符

	// 省简称
	private String provinceName;

	// 城市名称
	private String cityName;

	/**
	 * 街道区域ID列表
	 */
	private String streets;

	// 自定义名称
	private String customName;

	// 城市编码
	private String cityCode;

	// 该范围所在的城市ID
	private Long cityAreaId;

	// 特约分配列表ID
	private Long tbRangeId;

	/**
	 * 轮廓范围，由多个模块组成
	 */
	private String geometrys;

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getStreets() {
		return streets;
	}

	public void setStreets(String streets) {
		this.streets = streets;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public Long getCityAreaId() {
		return cityAreaId;
	}

	public void setCityAreaId(Long cityAreaId) {
		this.cityAreaId = cityAreaId;
	}

	public Long getTbRangeId() {
		return tbRangeId;
	}

	public void setTbRangeId(Long tbRangeId) {
		this.tbRangeId = tbRangeId;
	}

	public String getGeometrys() {
		return geometrys;
	}

	public void setGeometrys(String geometrys) {
		this.geometrys = geometrys;
	}

	@Transient
	public List<String> getStreetList() {
		// Blank or null streets yields an empty, growable list. Otherwise Arrays.asList wraps the
		// split array, so the result is fixed-size and add or remove on it throws.
		List<String> list = Lists.newArrayList();
		if (StringUtils.isNotBlank(streets)) {
			String[] streetArr = streets.split(STREETS_SEPARATOR);
			list = Arrays.asList(streetArr);
		}
		return list;
	}

	@Transient
	public List<String> getGeometryList() {
		List<String> list = Lists.newArrayList();
		if (StringUtils.isNotBlank(geometrys)) {
			String[] geometrysArr = geometrys.split(GEOMETRYS_SEPARATOR);
			list = Arrays.asList(geometrysArr);
		}
		return list;
	}
	
	@Transient
	public List<List<String>> getGeometryListAll() {
		List<String> list = Lists.newArrayList();
		List<List<String>> listAll = Lists.newArrayList();
		if (StringUtils.isNotBlank(this.geometrys)) {
			String[] geometrysArr = this.geometrys.split(GEOMETRYS_SEPARATOR);
			for (String geometry : geometrysArr) {
				String[] points = geometry.split(COORDINATE_SEPARATOR);
				list = Arrays.asList(points);
				listAll.add(list);
			}
		}
		return listAll;
	}

	@Transient
	public boolean isInclude(Long areaId) {
		List<String> streetList = getStreetList();
		return streetList.contains(areaId.toString());
	}

	@Transient
	public boolean isInclude(Double lng, Double lat) {
		boolean result = false;
		if (lng != null && lat != null) {
			List<String> geometryList = getGeometryList();
			for (String geometryStr : geometryList) {
				Polygon polygon = getPolygon(geometryStr);
				result = polygon.contains(lng * 1E6, lat * 1E6);
				if (result) {
					break;
				}
			}
		}
		return result;
	}

	// 坐标放大1E6倍后转为整数点构成多边形
	private Polygon getPolygon(String geometry) {
		// Example: the point "116.397,39.908" becomes (116397000, 39908000). The int cast
		// truncates toward zero, and a point with no comma throws ArrayIndexOutOfBoundsException.
		Polygon polygon = new Polygon();
		String[] coordArr = geometry.split(COORDINATE_SEPARATOR);
		List<String> coordList = Arrays.asList(coordArr);
		for (String coord : coordList) {
			String[] xy = coord.split(XY_SEPARATOR);
			int x = (int) (Double.parseDouble(xy[0]) * 1E6);
			int y = (int) (Double.parseDouble(xy[1]) * 1E6);
			polygon.addPoint(x, y);
		}
		return polygon;
	}

	@Override
	public String toString() {
		return "ServicesRange [id=" + id + ",provinceName=" + provinceName
				+ ",cityName=" + cityName + ",streets=" + streets
				+ ",customName=" + customName + "]";
	}

}
