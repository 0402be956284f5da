/*
 * Serializable holder of three int fields: two counts, listCount and todayCount, and riqi. The
 * one-argument constructor starts both counts at zero, and the setters let callers change each
 * field in place.
 */
package com.nordatia.metadata.activity.cache.model;

import java.io.Serializable;

public class LuckDrawCount implements Serializable{


	private  int listCount;


	private int riqi;


	private int todayCount;


	/**
	 * Delegates to the full constructor with zero for both counts, so only riqi is set.
	 */
	public LuckDrawCount(int riqi) {
		this(0, riqi, 0);
	}


	public LuckDrawCount(int listCount, int riqi, int todayCount) {
		this.listCount = listCount;
		this.riqi = riqi;
		this.todayCount = todayCount;
	}


	public int getListCount() {
		return listCount;
	}


	public void setListCount(int listCount) {
		this.listCount = listCount;
	}


	public int getRiqi() {
		return riqi;
	}


	public void setRiqi(int riqi) {
		this.riqi = riqi;
	}


	public int getTodayCount() {
		return todayCount;
	}


	public void setTodayCount(int todayCount) {
		this.todayCount = todayCount;
	}


}
