package com.nordatia.metadata.services.entity;

import java.io.Serializable;

/**
 * 服务库存日期, an element of CtySignDTO.
 */
public class ServiceStockRiqiDTO implements Serializable {

    private static final long serialVersionUID = 1L;

}
