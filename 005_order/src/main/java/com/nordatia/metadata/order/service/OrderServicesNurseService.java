package com.nordatia.metadata.order.service;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 护理订单服务
 */
@Service
@Transactional
public class OrderServicesNurseService {

}
