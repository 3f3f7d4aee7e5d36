/*
 * Holds one user's login state: the credentials given at construction, plus the token and profile
 * fields that are filled in through setters. RestClient creates it only after the server accepts a
 * login, and reads its token for every later list or item request.
 */
package pt.elbevex.android.data.api.auth;

public class Session {
	
	private String mUsername;
	private String mPassword;
	/**
	 * Stays null until setAuthToken is called; each list and item request sends this value as the
	 * token parameter.
	 */
	private String mAuthToken;
	private long mId;
	private long mUserId;
	private String mContactCenter;
	private String mCompany;
	private String mFullname;
	private String mEmail;
	private String mPhone;
	private String mCenterName;

	
	/**
	 * Only the credentials are set here, so the token starts null and the user id starts at 0
	 * until the login response is applied.
	 */
	public Session(String username, String password) {
		mUsername = username;
		mPassword = password;
	}
	
	public String getAuthToken() {
		return mAuthToken;
	}
	
	public String getUsername() {
		return mUsername;
	}
	
	public String getPassword() {
		return mPassword;
	}
	
	public void setAuthToken(String authToken) {
		mAuthToken = authToken;
	}

	public void setUserId(long userId) {
		mUserId = userId;
	}

	public long getUserId() {
		return mUserId;
	}

	public String getContactCenter() {
		return mContactCenter;
	}

	public void setContactCenter(String contactCenter) {
		mContactCenter = contactCenter;
	}

	public String getCompany() {
		return mCompany;
	}

	public void setCompany(String company) {
		mCompany = company;
	}

	public String getFullname() {
		return mFullname;
	}

	public void setFullname(String fullname) {
		mFullname = fullname;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public String getPhone() {
		return mPhone;
	}

	public void setPhone(String phone) {
		mPhone = phone;
	}

	public String getCenterName() {
		return mCenterName;
	}

	public void setCenterName(String centerName) {
		mCenterName = centerName;
	}
}
