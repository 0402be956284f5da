/*
 * Spring service bean with transactional methods; its one method, send, returns without doing
 * anything.
 */
package com.nordatia.metadata.activity.service;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 活动公共Service
 *
 */
@Service
@Transactional
public class ActivityCmnService {

    public void send(){
    }
}
