package pt.elbevex.android.model;

import java.util.Comparator;

public class AbsMessageComparator implements Comparator<AbsMessage> {

	public int compare(AbsMessage object1, AbsMessage object2) {
		return (object1.getDate() < object2.getDate()) ? 1 : -1;
	}

}
