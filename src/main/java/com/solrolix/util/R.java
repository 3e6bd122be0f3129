package com.solrolix.util;

public final class R {
	
	public static final class string {

	    public static final int app_name=0x7f060000;
	  
	}
	
	public static final class drawable
	{
		public static final int ic_action_search=0x7f020000;

		public static final int ic_launcher=0x7f020001;
		
	}
	
	
	
	

}
