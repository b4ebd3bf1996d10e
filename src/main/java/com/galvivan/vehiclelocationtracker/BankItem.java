/*
 * Holds four independent strings for one result row through plain getters and setters; each stays
 * null until its setter runs, and nothing checks or trims what is stored.
 */
package com.galvivan.vehiclelocationtracker;

/**
 * One row of a result list: bank, city, branch and IFSC code. The FM list reuses it for station,
 * city and state.
 */
public class BankItem {

	private String bank;
	private String city;
	private String branch;
	private String ifsc;

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getIfsc() {
		return ifsc;
	}

	public void setIfsc(String ifsc) {
		this.ifsc = ifsc;
	}
}
