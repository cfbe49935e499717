package tp;

/**
 * Default TP that keeps its default TRC in memory.
 */
public class TPConcrete extends TP {
	public TPConcrete() throws Exception
	{
	}
	public void setDefault(trc.TRC pTRC) throws Exception
	{
		// Replaces any earlier default; a null pTRC is stored as given.
		TRCDefault = pTRC;
	}
	/**
	 * Clears the default whatever pTRC is; JFrmTP passes the current default, or null when none
	 * is set.
	 */
	public void unsetDefault(trc.TRC pTRC) throws Exception
	{
		TRCDefault = null;
	}
}
