package tp;

/**
 * Abstract model of the TP: a name and a default TRC; the subclasses decide how the default is
 * set and unset.
 */
public abstract class TP {
	protected String name;
	/**
	 * Null until setDefault is called, and again after TPConcrete.unsetDefault.
	 */
	protected trc.TRC TRCDefault;
	/**
	 * Every subclass constructor runs through here, so the TP_ACAspect before-advice fires once
	 * per new instance.
	 */
	public TP() throws Exception
	{
	}
	public abstract void setDefault (trc.TRC pTRC) throws Exception;
	public abstract void unsetDefault (trc.TRC pTRC) throws Exception;
	public String getname() throws Exception
	{
		return name;
	}
	public void setname(String aName) throws Exception
	{
		name = aName;
	}
	public trc.TRC getTRCDefault() throws Exception
	{
		return TRCDefault;
	}
}
