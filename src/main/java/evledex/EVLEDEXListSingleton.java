/*
 * Holds one shared, lazily created String-to-EVLEDEXConcrete table and a running counter.
 */
package evledex;

import java.util.Hashtable;

public class EVLEDEXListSingleton {
	private static Hashtable<String,EVLEDEXConcrete> instance = null;
	
	private static int index = 0;
	
	public static synchronized Hashtable<String,EVLEDEXConcrete> getInstance(){
		if (instance == null){
			instance = new Hashtable<String,EVLEDEXConcrete>();
		}
		return instance;
	}
	
	/**
	 * Pre-increments, so the first call returns 1.
	 */
	public static int incIndex(){
		return ++index;
	}
}
