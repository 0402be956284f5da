/*
 * Spring Data repository for ServicesNurseHousekeeper; each finder filters on an int type and may
 * narrow further by age or city code. The age bounds are strict: with age 40, AgeLessThan returns
 * 39-year-olds but not 40, and AgeGreaterThan returns 41 but not 40.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesNurseHousekeeper;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesNurseHousekeeperDao extends PagingAndSortingRepository<ServicesNurseHousekeeper,Long>,JpaSpecificationExecutor<ServicesNurseHousekeeper> {

    /**
     * 根据所给参数查找保育员
     */
    List<ServicesNurseHousekeeper> findByType(int type);

    /**
     *
     * param age 要求最大年龄
     */
    List<ServicesNurseHousekeeper> findByTypeAndAgeLessThan(int type, Integer age);

    /**
     * 根据参数筛选保育员
     * param age
     */
    List<ServicesNurseHousekeeper> findByTypeAndAgeGreaterThan(int type, Integer age);

    /**
     * param cityCode 城市id
     */
    List<ServicesNurseHousekeeper> findByTypeAndCityCode(int type, String cityCode);
}
