/*
 * Wraps a list so that each add or remove notifies observers; sort reorders the list without
 * notifying them.
 */
package pt.elbevex.android.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;

public class ObservableList<T> extends Observable {
	
	private List<T> observables = new ArrayList<T>();

	public void add(T item) {
		observables.add(item);
		// setChanged must come before notifyObservers, or Observable sends nothing.
		setChanged();
		notifyObservers();
	}
	
	public void remove(T item) {
		observables.remove(item);
		setChanged();
		notifyObservers();
	}

	public void removeAll(Collection<?> collection) {
		observables.removeAll(collection);
		setChanged();
		notifyObservers();
	}

	public void sort(Comparator<T> comparator) {
		Collections.sort(observables, comparator);
	}
}
