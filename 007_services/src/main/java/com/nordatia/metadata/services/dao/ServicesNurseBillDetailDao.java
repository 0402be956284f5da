/*
 * Spring Data repository for ServicesNurseBillDetail; one finder expects at most one detail per
 * billId and throws when several exist, the other lists every detail for a nurseBillId.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesNurseBillDetail;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesNurseBillDetailDao extends PagingAndSortingRepository<ServicesNurseBillDetail, Long>,JpaSpecificationExecutor<ServicesNurseBillDetail> {

    //find a single bill detail using billId
    public ServicesNurseBillDetail findByBillId(Long billId);

    //find bill detail list using nurseBillId
    public List<ServicesNurseBillDetail> findByNurseBillId(Long nurseBillId);
}
