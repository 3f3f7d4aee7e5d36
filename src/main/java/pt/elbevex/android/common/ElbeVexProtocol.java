package pt.elbevex.android.common;

/**
 * Resource names for each message kind. BULK names the list and SINGLE names one item.
 */
public final class ElbeVexProtocol {
	
	//Listing single and list
	public static class Message {
		public static final String BULK = "messages";
		public static final String SINGLE = "message";
	}
	
	//Listing single and list
	public static class Fax {
		public static final String BULK = "faxes";
		public static final String SINGLE = "fax";
	}
	
	//Listing single and list
	public static class Call {
		public static final String BULK = "calls";
		public static final String SINGLE = "call";
	}
	
	//Mail listing
	public static class Mail {
		/**
		 * Mail uses the same name for both the list and a single item.
		 */
		public static final String BULK = "mail";
		public static final String SINGLE = "mail";
	}
}
