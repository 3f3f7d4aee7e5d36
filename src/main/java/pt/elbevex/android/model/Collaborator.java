/*
 * Groups three public int resource ids: two logos and a description.
 */
package pt.elbevex.android.model;

public class Collaborator {

	public int logoResId;
	public int topLogoResId;
	public int descResId;
	
}
