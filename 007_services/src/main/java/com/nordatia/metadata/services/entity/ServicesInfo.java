/*
 * Maps a sellable service to the hko_services_info table and also carries related data loaded
 * elsewhere: city, category, brand, provider, extra info, details and properties. Their getters
 * are @Transient, so none of them is written as a column. The comma-separated times column is read
 * by three getters that split it the same way and return hour strings, epoch-day Dates, or Dates
 * on a given day. setPropertyList stores the full property list and also sorts its entries into
 * the district, time and sale fields. Those fields match the full list only when setPropertyList
 * was the last setter called.
 */
package com.nordatia.metadata.services.entity;

import com.google.common.collect.Lists;
import com.nordatia.base.entity.city.City;
import com.nordatia.base.entity.common.BaseEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 产品信息.
 *
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_services_info")
public class ServicesInfo extends BaseEntity {

    private static final long serialVersionUID = 5469827394287285631L;

    public static final String TABLE_NAME = "hko_services_info";
    public static final String CLASS_NAME = "ServicesInfo";
    
    /**
     * Passed to String.split, which reads it as a regular expression; a comma has no special
     * meaning there, so the split is on literal commas.
     */
    public static final String TIMES_SPLIT_SIGN = ",";

    /**
     * Codes for status: 0 normal, 1 off shelf, 2 deleted. ServicesModel uses 1 for its deleted
     * state, so the codes of the two tables are not interchangeable.
     */
    public static final int STATUS_NORMAL = 0;  //正常
    public static final int STATUS_OFF_SHELF = 1;   //下架
    public static final int STATUS_DELETE = 2;   // 删除
    
    public static final int CREDIT_NO = 0;  // 在线支付
    public static final int CREDIT_YES = 1;  // 赊账
    
    public static final int TYPE_NORAML = 0; //普通
    public static final int TYPE_HOMESTAR = 1; //家政客

    private String name;
    private String subTitle1;
    private String subTitle2;
    private String summary;
    private String unit; //计量单位
    private Integer limitNum; //限购数量
    private String viewPic;
    private String mainPic;
    private String icon;
    private String video;
    private Double listPrice;
    private Long catId;
    private Long brandId;
    private Long modelId;
    private Long providerId;
    private String cityCode;
    private Integer cycle;
    private Integer credit;
    
    private Integer showSort;
    private Integer status;  
    private Double score;
    private Integer storageType;

    /**
     * Comma-separated hours such as "8,14", read only through the times getters below.
     */
    private String times;
    private Integer duration;  //耗时
    
    private Integer type;

    private Long commonParam;

    /**
     * Related objects are not loaded by this entity; they stay null until code outside this class
     * sets them.
     */
    private City city;
    private ServicesCat cat;
    private ServicesBrand brand;
    private ServicesProvider provider;
    private ServicesExtra servicesExtra;
    /**
     * The lists start empty rather than null, so callers can iterate them without a null check
     * until a setter passes null.
     */
    private List<ServicesDetail> detailList = Lists.newArrayList();
    
    private ServicesProperty propertyTime; //时间属性
    private ServicesProperty propertyDistrict; //区域属性
    private List<ServicesProperty> propertySaleList = Lists.newArrayList(); //销售属性，不含时间、地区属性
    
    private List<ServicesProperty> propertyList = Lists.newArrayList(); //属性应该是唯一的，写在此list中。

    public String getCityCode() {
        return cityCode;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getSubTitle1() {
        return subTitle1;
    }
    public void setSubTitle1(String subTitle1) {
        this.subTitle1 = subTitle1;
    }
    public String getSubTitle2() {
        return subTitle2;
    }
    public void setSubTitle2(String subTitle2) {
        this.subTitle2 = subTitle2;
    }
    public String getSummary() {
        return summary;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public String getUnit() {
        return unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public Integer getLimitNum() {
        return limitNum;
    }
    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }
    
    
    public Integer getCredit() {
        return credit;
    }
    public void setCredit(Integer credit) {
        this.credit = credit;
    }
    public String getViewPic() {
        return viewPic;
    }
    public void setViewPic(String viewPic) {
        this.viewPic = viewPic;
    }
    public String getMainPic() {
        return mainPic;
    }
    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    
    public String getVideo() {
        return video;
    }
    public void setVideo(String video) {
        this.video = video;
    }
    
    public Double getListPrice() {
        return listPrice;
    }
    public void setListPrice(Double listPrice) {
        this.listPrice = listPrice;
    }
   
    public Long getCatId() {
        return catId;
    }
    public void setCatId(Long catId) {
        this.catId = catId;
    }
    public Long getBrandId() {
        return brandId;
    }
    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }
    public Long getModelId() {
        return modelId;
    }
    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }
    public Long getProviderId() {
        return providerId;
    }
    public void setProviderId(Long providerId) {
        this.providerId = providerId;
    }
    
    public Integer getShowSort() {
        return showSort;
    }
    public void setShowSort(Integer showSort) {
        this.showSort = showSort;
    }
    
    public Integer getCycle() {
        return cycle;
    }
    public void setCycle(Integer cycle) {
        this.cycle = cycle;
    }
    public Integer getStatus() {
        return status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getScore() {
        return score;
    }
    public void setScore(Double score) {
        this.score = score;
    }
    
    public Integer getDuration() {
        return duration;
    }
    public void setDuration(Integer duration) {
        this.duration = duration;
    }
    public String getTimes() {
        return times;
    }
    public void setTimes(String times) {
        this.times = times;
    }
    /**
     * Splits times on commas and left-pads one-character entries with a zero, so "8,14" gives
     * ["08","14"]. Entries are not trimmed: " 8" has length 2 and stays unpadded, and the empty
     * middle entry of "8,,14" is kept as "". Null or blank times gives an empty list.
     */
    @Transient
    public List<String> getTimesOfStr() {
        List<String> list = Lists.newArrayList();
        if(StringUtils.isNotBlank(times)) {
            String[] timeArr = times.split(TIMES_SPLIT_SIGN);
            for(String timeStr : timeArr) {
                if(timeStr.length() == 1) {
                    timeStr = "0" + timeStr;
                }
                list.add(timeStr);
            }
        }
        return list;
    }
    
    /**
     * Parses each entry with pattern HH in the JVM default time zone, so each Date falls on 1
     * January 1970 at that hour: "8,14" gives 08:00 and 14:00 local. Entries that fail to parse,
     * such as the empty one in "8,,14", are dropped without notice, so the list can be shorter
     * than the number of entries.
     */
    @Transient
    public List<Date> getTimesOfDate() {
        List<Date> list = Lists.newArrayList();
        if(StringUtils.isNotBlank(times)) {
            String[] timeArr = times.split(TIMES_SPLIT_SIGN);
            for(String timeStr : timeArr) {
                try {
                    Date dateTime = new SimpleDateFormat( "HH" ).parse(timeStr);
                    list.add(dateTime);
                } catch(ParseException ex) {}
            }
        }
        return list;
    }

    /**
     * Adds each parsed hour to date as an offset, so date should be the start of the wanted day:
     * with date at midnight and times "9,18", the result is that day at 09:00 and 18:00. If date
     * already has a time part, the hours stack on top of it. date is read only after an entry
     * parses, so a null date with non-blank times throws a NullPointerException, which the
     * ParseException catch does not stop.
     */
    @Transient
    public List<Date> getDateTimesOfDate(Date date) {
        List<Date> list = Lists.newArrayList();
        if(StringUtils.isNotBlank(times)) {
            String[] timeArr = times.split(TIMES_SPLIT_SIGN);
            for(String timeStr : timeArr) {
                try {
                    SimpleDateFormat hourFormat = new SimpleDateFormat( "HH" );
                    hourFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date time = hourFormat.parse(timeStr);
                    // Parsing in UTC gives the hour as a plain offset from midnight, so "09"
                    // parses to 32400000 ms and gives date + 9 h whatever the JVM default zone.
                    Date dateTime = new Date(date.getTime()+time.getTime());
                    list.add(dateTime);
                } catch(ParseException ex) {}
            }
        }
        return list;
    }
    
    @Transient
    public City getCity() {
        return city;
    }
    public void setCity(City city) {
        this.city = city;
    }
    @Transient
    public ServicesCat getCat() {
        return cat;
    }
    public void setCat(ServicesCat cat) {
        this.cat = cat;
    }
    @Transient
    public ServicesBrand getBrand() {
        return brand;
    }
    public void setBrand(ServicesBrand brand) {
        this.brand = brand;
    }
    @Transient
    public ServicesProvider getProvider() {
        return provider;
    }
    public void setProvider(ServicesProvider provider) {
        this.provider = provider;
    }
    public Integer getStorageType() {
        return storageType;
    }
    public void setStorageType(Integer storageType) {
        this.storageType = storageType;
    }
    @Transient
    public ServicesExtra getServicesExtra() {
        return servicesExtra;
    }
    public void setServicesExtra(ServicesExtra servicesExtra) {
        this.servicesExtra = servicesExtra;
    }
    @Transient
    public List<ServicesDetail> getDetailList() {
        return detailList;
    }
    public void setDetailList(List<ServicesDetail> detailList) {
        this.detailList = detailList;
    }
    @Transient
    public ServicesProperty getPropertyTime() {
        return propertyTime;
    }
    public void setPropertyTime(ServicesProperty propertyTime) {
        this.propertyTime = propertyTime;
    }
    @Transient
    public ServicesProperty getPropertyDistrict() {
        return propertyDistrict;
    }
    public void setPropertyDistrict(ServicesProperty propertyDistrict) {
        this.propertyDistrict = propertyDistrict;
    }
    @Transient
    public List<ServicesProperty> getPropertySaleList() {
        return propertySaleList;
    }
    public void setPropertySaleList(List<ServicesProperty> propertySaleList) {
        this.propertySaleList = propertySaleList;
    }
    @Transient
    public List<ServicesProperty> getPropertyList() {
        return propertyList;
    }
    /**
     * Stores the list, then classifies each entry in the order district, time, sale. An entry that
     * is both district and time counts as district only, and if there are several district or time
     * entries, the last one wins. propertySaleList is replaced on every call, but propertyDistrict
     * and propertyTime keep their earlier values when the new list has no such entry. Entries that
     * match none of the three tests appear only in propertyList. A null list throws a
     * NullPointerException in the loop after propertyList has already been assigned.
     */
    public void setPropertyList(List<ServicesProperty> propertyList) {
        this.propertyList = propertyList;
        
        List<ServicesProperty> propertySaleList = Lists.newArrayList();
        for(ServicesProperty servicesProperty : propertyList) {
            if(servicesProperty.isDistrictProp()) {    //地区
                this.propertyDistrict = servicesProperty;
            } else if(servicesProperty.isTimeProp()) {   //时间
                this.propertyTime = servicesProperty;
            } else if(servicesProperty.isSaleProp()) {   //销售
                propertySaleList.add(servicesProperty);
            }
        }
        this.propertySaleList = propertySaleList;
    }
    /**
     * Joins name with each non-blank subtitle using "-": name "Clean", subTitle1 "2h" and a blank
     * subTitle2 give "Clean-2h". A null name is still concatenated, giving "null-2h", and with
     * both subtitles blank it returns null.
     */
    @Transient
    public String getAllName() {
        String allName = name;
        if(StringUtils.isNotBlank(subTitle1)) {
            allName += "-"+subTitle1;
        }
        if(StringUtils.isNotBlank(subTitle2)) {
            allName += "-"+subTitle2;
        }
        return allName;
    }
    
    /**
     * Appends related objects and lists through their own toString, so the output depends on those
     * classes. times, duration, type and commonParam are left out.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ServicesInfo [name=").append(name).append(", subTitle1=").append(subTitle1)
               .append(", subTitle2=").append(subTitle2).append(", summary=").append(summary)
               .append(", unit=").append(unit).append(", limitNum=").append(limitNum)
               .append(", viewPic=").append(viewPic).append(", mainPic=").append(mainPic)
               .append(", icon=").append(icon).append(", video=").append(video)
               .append(", listPrice=").append(listPrice).append(", catId=").append(catId)
               .append(", brandId=").append(brandId).append(", modelId=").append(modelId)
               .append(", providerId=").append(providerId).append(", cityCode=").append(cityCode)
               .append(", cycle=").append(cycle).append(", credit=").append(credit).append(", showSort=").append(showSort)
               .append(", status=").append(status).append(", score=").append(score)
               .append(", storageType=").append(storageType).append(", city=").append(city)
               .append(", cat=").append(cat).append(", brand=").append(brand)
               .append(", provider=").append(provider).append(", servicesExtra=").append(servicesExtra)
               .append(", detailList=").append(detailList).append(", propertyTime=").append(propertyTime)
               .append(", propertyDistrict=").append(propertyDistrict).append(", propertySaleList=").append(propertySaleList)
               .append(", propertyList=").append(propertyList).append("]");
        return builder.toString();
    }
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Long getCommonParam() {
		return commonParam;
	}
	public void setCommonParam(Long commonParam) {
		this.commonParam = commonParam;
	}
    
}
