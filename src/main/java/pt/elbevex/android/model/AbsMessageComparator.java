package pt.elbevex.android.model;

import java.util.Comparator;

public class AbsMessageComparator implements Comparator<AbsMessage> {

	public int compare(AbsMessage object1, AbsMessage object2) {
		// Newest first; equal dates compare as equal.
		return Long.compare(object2.getDate(), object1.getDate());
	}

}
