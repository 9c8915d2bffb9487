/*
 * Holds the store's base information: phone numbers, address, logo, service texts and coordinates.
 * The screens in this package read one instance from BaseApplication. The phone fields feed call
 * actions, storyAddr names the route destination, violationQueries is passed on as a web page
 * address and storyLogo feeds the image loader. Only getStoryLogo differs from a plain accessor.
 */
package com.evvovio.appplatform.car.bean;

public class CarStory {

	private String bookingDrive;
	
	private String bookingServiceId;
	
	private String bookingmaintain;
	
	/**
	 * driveTel, maintainTel and storyTel are each dialled from a different row of the service
	 * order screen.
	 */
	private String driveTel;
	
	private String introduction;
	
	private String maintainTel;
	
	/**
	 * noticeCategory is a primitive int, so an instance that was never set reads 0 rather than
	 * null.
	 */
	private int noticeCategory;
	
	private String project;
	
	private String storeName;
	
	/**
	 * Coordinates are primitive doubles and default to 0.0, so an unset store sits at latitude and
	 * longitude zero instead of reading as missing.
	 */
	private double storelat;
	
	private double storelong;
	
	private String storyAddr;
	
	private String storyId;

	private String storyLogo;
	
	private String storyTel;
	
	private String supportingServices;
	
	private String violationQueries;

	public String getBookingDrive() {
		return bookingDrive;
	}

	public String getBookingServiceId() {
		return bookingServiceId;
	}

	public String getBookingmaintain() {
		return bookingmaintain;
	}

	public String getDriveTel() {
		return driveTel;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getMaintainTel() {
		return maintainTel;
	}

	public int getNoticeCategory() {
		return noticeCategory;
	}

	public String getProject() {
		return project;
	}

	public String getStoreName() {
		return storeName;
	}

	public double getStorelat() {
		return storelat;
	}

	public double getStorelong() {
		return storelong;
	}

	public String getStoryAddr() {
		return storyAddr;
	}

	public String getStoryId() {
		return storyId;
	}

	public String getStoryLogo() {
		// Null is mapped to the empty string, so callers such as the image loader always get a
		// non-null address; an explicitly set empty string comes back unchanged.
		return storyLogo == null ? "" : storyLogo;
	}

	public String getStoryTel() {
		return storyTel;
	}

	public String getSupportingServices() {
		return supportingServices;
	}

	public String getViolationQueries() {
		return violationQueries;
	}

	public void setBookingDrive(String bookingDrive) {
		this.bookingDrive = bookingDrive;
	}

	public void setBookingServiceId(String bookingServiceId) {
		this.bookingServiceId = bookingServiceId;
	}

	public void setBookingmaintain(String bookingmaintain) {
		this.bookingmaintain = bookingmaintain;
	}

	public void setDriveTel(String driveTel) {
		this.driveTel = driveTel;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setMaintainTel(String maintainTel) {
		this.maintainTel = maintainTel;
	}

	public void setNoticeCategory(int noticeCategory) {
		this.noticeCategory = noticeCategory;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setStorelat(double storelat) {
		this.storelat = storelat;
	}

	public void setStorelong(double storelong) {
		this.storelong = storelong;
	}

	public void setStoryAddr(String storyAddr) {
		this.storyAddr = storyAddr;
	}

	public void setStoryId(String storyId) {
		this.storyId = storyId;
	}

	public void setStoryLogo(String storyLogo) {
		this.storyLogo = storyLogo;
	}

	public void setStoryTel(String storyTel) {
		this.storyTel = storyTel;
	}

	public void setSupportingServices(String supportingServices) {
		this.supportingServices = supportingServices;
	}

	public void setViolationQueries(String violationQueries) {
		this.violationQueries = violationQueries;
	}

}
