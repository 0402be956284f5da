/*
 * Serializable carrier pairing one signRiqi string with a list of ServiceStockRiqiDTO entries; it
 * only stores and returns what was set, with no checks on either value.
 */
package com.nordatia.metadata.services.entity;

import java.io.Serializable;
import java.util.List;

public class CtySignDTO implements Serializable {

    private static final long serialVersionUID = 226147702818981653L;

    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    private String signRiqi;

    private List<ServiceStockRiqiDTO> serviceStockRiqiDTOList;


    public String getSignRiqi() {
        return signRiqi;
    }

    public void setSignRiqi(String signRiqi) {
        this.signRiqi = signRiqi;
    }

    public List<ServiceStockRiqiDTO> getServiceStockRiqiDTOList() {
        return serviceStockRiqiDTOList;
    }

    public void setServiceStockRiqiDTOList(List<ServiceStockRiqiDTO> serviceStockRiqiDTOList) {
        this.serviceStockRiqiDTOList = serviceStockRiqiDTOList;
    }

}
