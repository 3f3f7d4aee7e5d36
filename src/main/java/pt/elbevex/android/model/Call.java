/*
 * A phone call item that adds the caller's designation and number, a callback flag and a priority
 * to the shared message fields.
 */
package pt.elbevex.android.model;

public class Call extends AbsMessage {
	
	/**
	 * The call parser passes the received integer through as the priority without checking it
	 * against these values.
	 */
	public static final int PRIORITY_NORMAL = 1;
	public static final int PRIORITY_URGENT = 2;
	
	private String mDesignation;
	private String mPhoneNumber;
	private boolean mCallBack;
	private int mPriority;
	
	/**
	 * Blank call: id 0, empty subject and body, date 0, both flags false, null designation and
	 * number, and priority 0.
	 */
	public Call() {
		super(0, "", "", 0, false, false);
	}
	
	public Call(long id, String subject, String message, long date, boolean replied, boolean read, String designation, String phoneNumber,
			boolean callBack, int priority) {
		
		super(id, subject, message, date, replied, read);
		
		mDesignation = designation;
		mPhoneNumber = phoneNumber;
		mCallBack = callBack;
		mPriority = priority;
	}
	
	public String getDesignation() {
		return mDesignation;
	}
	
	public String getPhoneNumber() {
		return mPhoneNumber;
	}
	
	public int getPriority() {
		return mPriority;
	}
	
	public boolean requestCallBack() {
		return mCallBack;
	}
	
}
