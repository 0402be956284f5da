/*
 * Stand-in for the user service's address of a user (outside code, not in this repository): the
 * members the callers read. Kept in memory by stubs.ubs.UserLocationStandIn.
 */
package com.hk.ubs.entity;

import java.io.Serializable;

/**
 * Holds a user's address as plain fields, each with a getter and setter; nothing is checked or
 * derived here, so fullAddress keeps only what was set, whatever city, district and address hold.
 */
public class UserLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long userId;
	private boolean defaultLocation;
	private String city;
	private String district;
	private String address;
	private String addressExtra;
	private String fullAddress;
	private Integer area;
	private String contacts;
	private String phone;
	private Double lat;
	private Double lng;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public boolean isDefaultLocation() {
		return defaultLocation;
	}

	public void setDefaultLocation(boolean defaultLocation) {
		this.defaultLocation = defaultLocation;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressExtra() {
		return addressExtra;
	}

	public void setAddressExtra(String addressExtra) {
		this.addressExtra = addressExtra;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public Integer getArea() {
		return area;
	}

	public void setArea(Integer area) {
		this.area = area;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}
}
