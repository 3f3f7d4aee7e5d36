/*
 * Partner record with public location fields; both its text form and its natural order come from
 * description, so compareTo throws when description is null.
 */
package pt.elbevex.android.model;

public class Partner implements Comparable<Partner> {
	
	public String description;
	public String name;
	public String country;
	public String district;
	public String city;
	public String address;
	public String postalCode;
	public double latitude;
	public double longitude;
	public String network;

	@Override
	public String toString() {
		return description;
	}
	
	@Override
	public int compareTo(Partner another) {
		return this.description.compareTo(another.description);
	}
	
}
