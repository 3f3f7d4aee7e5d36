/*
 * Extends AbsMessage with a designation and a priority, whose named values are PRIORITY_NORMAL (1)
 * and PRIORITY_URGENT (2).
 */
package pt.elbevex.android.model;

public class Fax extends AbsMessage {

	public static final int PRIORITY_NORMAL = 1;
	public static final int PRIORITY_URGENT = 2;

	private String mDesignation;
	private int mPriority;

	public Fax(long id, String subject, String message, long date, boolean replied, boolean read, String designation,
			int priority) {

		// id, subject, message, date and both flags are handed to AbsMessage.
		super(id, subject, message, date, replied, read);

		mDesignation = designation;
		mPriority = priority;
	}

	public String getDesignation() {
		return mDesignation;
	}

	public int getPriority() {
		return mPriority;
	}

}
