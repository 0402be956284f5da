/*
 * Spring Data repository for ActLuckDrawPrize in which every derived query filters by status, luck
 * type and prize group, narrowed further by give type or by type.
 */
package com.nordatia.metadata.activity.dao.luck;

import com.nordatia.metadata.activity.entity.ActLuckDrawPrize;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActLuckDrawPrizeDao extends PagingAndSortingRepository<ActLuckDrawPrize, Long>, JpaSpecificationExecutor<ActLuckDrawPrize> {

    List<ActLuckDrawPrize> findByStatusAndLuckTypeAndPrizeGroup(Integer status,String luckType,String prizeGroup);

    /**
     * Arguments bind in the order of the name: status, luck type, give type, prize group.
     */
    List<ActLuckDrawPrize> findByStatusAndLuckTypeAndGiveTypeAndPrizeGroup(Integer status,String luckType,Integer giveType,String prizeGroup);

    /**
     * Here type is the second argument, before luck type, which matches its place in the method
     * name.
     */
    List<ActLuckDrawPrize> findByStatusAndTypeAndLuckTypeAndPrizeGroup(Integer status,Integer type,String luckType,String prizeGroup);
}
