package com.alsavio.tgoal.bean;

/**
 * One phone number of the address book, read by ContactManager.
 */
public class ContactInfo {

	private String contactName;
	private String contactNumber;

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}
}
