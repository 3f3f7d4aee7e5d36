/*
 * A mail item that adds a designation and an integer type code to the shared fields, and maps type
 * codes to display string resources.
 */
package pt.elbevex.android.model;

import pt.elbevex.android.R;

public class Mail extends AbsMessage {

	private int mType = NORMAL;
	private String mDesignation;
	
	/**
	 * Type codes 1 to 8, as received under the tipo key; the constructor stores any other value
	 * unchanged.
	 */
	public static final int NORMAL = 1;
	public static final int REGISTERED = 2;
	public static final int PACKAGE = 3;
	public static final int RETURN = 4;
	public static final int ACK_RECEIPT = 5;
	public static final int EXPRESS = 6;
	public static final int CONVEYOR = 7;
	public static final int AR_DELIVERY = 8;
	
	public Mail(long id, String subject, String message, long date, boolean replied, boolean read, String designation, int type) {
		super(id, subject, message, date, replied, read);
		mDesignation = designation;
		mType = type;
	}
	
	public int getType() {
		return mType;
	}
	
	/**
	 * Returns a string resource id for a type code. For example, 3 gives
	 * R.string.mail_type_package, while any code outside 1 to 8, such as 0 or 9, falls through to
	 * R.string.undefined instead of failing.
	 */
	public static int getMailTypeResource(int mType) {
		int resId;
		switch(mType) {
		case Mail.NORMAL:
			resId = R.string.mail_type_normal;
			break;
		case Mail.REGISTERED:
			resId = R.string.mail_type_registered;
			break;
		case Mail.PACKAGE:
			resId = R.string.mail_type_package;
			break;
		case Mail.RETURN:
			resId = R.string.mail_type_return;
			break;
		case Mail.ACK_RECEIPT:
			resId = R.string.mail_type_ack_receipt;
			break;
		case Mail.EXPRESS:
			resId = R.string.mail_type_express;
			break;
		case Mail.CONVEYOR:
			resId = R.string.mail_type_conveyor;
			break;
		case Mail.AR_DELIVERY:
			resId = R.string.mail_type_ar_delivery;
			break;
		default:
			resId = R.string.undefined;
			break;
		}
		return resId;
	}
	
	public String getDesignation() {
		return mDesignation;
	}
	
	
	
}
