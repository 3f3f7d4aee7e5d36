/*
 * Base for calls, mail and messages, holding an id, subject, body, a date in epoch milliseconds,
 * and replied and read flags. Only the two flags can change after construction.
 */
package pt.elbevex.android.model;

public abstract class AbsMessage {
	
	private long mId;
	private String mSubject;
	private String mMessage;
	private long mDate;
	private boolean mReplied;
	private boolean mRead;
	
	public AbsMessage(long id, String subject, String message, long date, boolean replied, boolean read) {
		mId = id;
		mSubject = subject;
		mMessage = message;
		mDate = date;
		mReplied = replied;
		mRead = read;
	}
	
	public long getDate() {
		return mDate;
	}
	
	public long getId() {
		return mId;
	}
	
	public String getMessage() {
		return mMessage;
	}
	
	public String getSubject() {
		return mSubject;
	}
	
	public boolean hasReplied() {
		return mReplied;
	}
	
	public boolean isRead() {
		return mRead;
	}
	
	public void setReplied(boolean replied) {
		mReplied = replied;
	}
	
	public void setRead(boolean read) {
		mRead = read;
	}
	
	/**
	 * Two items are equal when their ids match, whatever their subject, date or subclass.
	 */
	public boolean equals(Object obj) {
		AbsMessage otherObj = (AbsMessage) obj;
		return (otherObj.getId() == this.mId);
	}

	/**
	 * Folds the 64-bit id into an int by XORing its high and low halves, which keeps it consistent
	 * with equals; id 4294967296 gives 1.
	 */
	public int hashCode() {
		return (int) (mId ^ (mId >>> 32));
	}

}
