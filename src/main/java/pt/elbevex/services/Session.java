package pt.elbevex.services;

public class Session {
	
	private String mUsername;
	private String mPassword;
	private String mAuthToken;
	private long mId;
	private long mUserId;
	private String mContactCenter;

	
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
}
