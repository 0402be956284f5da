package com.nordatia.metadata.services.entity;

import java.io.Serializable;

/**
 * 服务需求, read from the JSON of ServicesExtra.demands.
 */
public class ServicesDemand implements Serializable {

    private static final long serialVersionUID = 1L;

}
