/*
 * Holds a user's full name, mobile number and email ID; FullName and MobileNo are public fields,
 * while EmailID is private and reached only through its accessors.
 */
package models;

public class UserProfileModel {
	
		public String getFullName() {
			return FullName;
		}

		public void setFullName(String fullName) {
			FullName = fullName;
		}

		public String getMobileNo() {
			return MobileNo;
		}

		public void setMobileNo(String mobileNo) {
			MobileNo = mobileNo;
		}

		public String getEmailID() {
			return EmailID;
		}

		public void setEmailID(String emailID) {
			EmailID = emailID;
		}

		public  String FullName;
	    public  String MobileNo;

	    private String EmailID;
	
	 
}
