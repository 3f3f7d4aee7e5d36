/*
 * A plain message item; besides the shared fields it carries only a callback flag, filled from the
 * contactar key.
 */
package pt.elbevex.android.model;

public class Message extends AbsMessage {
	
	private boolean mCallBack;
	
	public Message(long id, String subject, String message, long date, boolean replied, boolean read, boolean callback) {
		super(id, subject, message, date, replied, read);
		mCallBack = callback;
	}
	
	public boolean doCallBack() {
		return mCallBack;
	}
	
}
