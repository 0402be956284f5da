/*
 * Registers a transactional Spring service bean that has no fields or methods.
 */
package com.nordatia.metadata.services.service;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ServicesNurseBillDetailService {

}
