package trc;

import java.util.Hashtable;

/**
 * This class implements a singleton list container for the TRCs*/
public class TRCListSingleton
{
	/**
	 * Shared map from a string key to a TRC; it is created lazily under the class lock.
	 */
	private static Hashtable<String,TRC> instance = null;
	private static int index = 0;

	/**
	 * Synchronized so that two first callers cannot create two different maps.
	 */
	public synchronized static Hashtable<String,TRC> getInstance()
	{
		if( instance == null )
			instance = new Hashtable<String,TRC>();

		return instance;
	}
        /**
         * Not synchronized, so concurrent callers can receive the same index. The first call
         * returns 1.
         */
        public static int incIndex()
        {
           index++;
           return index;
        }
}
