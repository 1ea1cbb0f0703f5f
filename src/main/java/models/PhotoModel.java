/*
 * Holds an image path, image content and optional latitude and longitude as strings, set through
 * either constructor or the setters.
 */
package models;

public class PhotoModel {
	private String imagepath,imagecontent,latitude,longitude;
	
	/**
	 * Leaves latitude and longitude null until the setters fill them; use the four-argument
	 * constructor to set all four at once.
	 */
	public PhotoModel(String imagepath, String imagecontent) {
		super();
		this.imagepath = imagepath;
		this.imagecontent = imagecontent;
	}


	/**
	 * Stores all four values as given; coordinates are neither parsed nor range-checked.
	 */
	public PhotoModel(String imagepath, String imagecontent,String latitude,String longitude) {
		super();
		this.imagepath = imagepath;
		this.imagecontent = imagecontent;
		this.latitude = latitude;
		this.longitude = longitude;
	}
	public String getImagepath() {
		return imagepath;
	}
	public String getLatitude() {
		return latitude;
	}


	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}


	public String getLongitude() {
		return longitude;
	}


	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}


	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public String getImagecontent() {
		return imagecontent;
	}
	public void setImagecontent(String imagecontent) {
		this.imagecontent = imagecontent;
	}
	
	
}
