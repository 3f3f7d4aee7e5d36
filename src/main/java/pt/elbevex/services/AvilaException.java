/*
 * Checked exception carrying one of three numeric error kinds, read back through getErrorType; the
 * message text is fixed, so the kind is the only detail.
 */
package pt.elbevex.services;

public class AvilaException extends Exception {

	public static final int UNKNOWN_ERROR = 15002;
	public static final int UNAUTHORIZED = 15001;
	public static final int INVALID_LOGIN = 15003;
	
	private static final long serialVersionUID = -6148887895596375008L;
	private int mErrorType;
	
	public AvilaException(int errorType) {
		super("Check errorType property for more information");
		mErrorType = errorType;
	}
	
	public int getErrorType() {
		return mErrorType;
	}

}
