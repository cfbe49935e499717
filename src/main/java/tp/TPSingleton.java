package tp;

/**
 * This class implements a singleton container for the one TP*/
public class TPSingleton
{
	private static TP instance = null;

	/**
	 * Synchronized so that two first callers cannot create two different TPs.
	 */
	public synchronized static TP getInstance() throws Exception
	{
		// Created on the first call; every later call returns that same TP.
		if( instance == null )
			instance = new TPConcrete();

		return instance;
	}
}
