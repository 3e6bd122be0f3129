/*
 * Static bridge that passes a purchase id to the activity stored by init.
 */
package com.hz.game.forest;

public class Shop {
	
	private static GameActivity _activity;
	public Shop(){}
	public static void init(GameActivity activity){
		_activity = activity;
	}
	public static void purchase(int id){
		_activity.purchase(id);
	}
}
