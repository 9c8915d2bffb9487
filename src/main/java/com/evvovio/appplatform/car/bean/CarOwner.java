/*
 * Records one owner's car and contact data as eight String fields with plain getters and setters,
 * doing no validation, parsing or formatting; unset fields read null.
 */
package com.evvovio.appplatform.car.bean;

public class CarOwner {

	/**
	 * amount and amountTime are separate text fields; the class neither ties them together nor
	 * checks that one is set along with the other.
	 */
	private String amount;
	
	private String amountTime;
	
	/**
	 * buyDate is plain text, so its format is whatever the caller supplies.
	 */
	private String buyDate;
	
	private String carBrand;
	
	private String carModelSeries;
	
	private String plate;
	
	private String telephone;
	
	private String userId;

	public String getAmount() {
		return amount;
	}

	public String getAmountTime() {
		return amountTime;
	}

	public String getBuyDate() {
		return buyDate;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public String getCarModelSeries() {
		return carModelSeries;
	}

	public String getPlate() {
		return plate;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getUserId() {
		return userId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAmountTime(String amountTime) {
		this.amountTime = amountTime;
	}

	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public void setCarModelSeries(String carModelSeries) {
		this.carModelSeries = carModelSeries;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
