package evledex;

/**
 * Every constructor, getname and setname call is checked by EVLEDEX_ACAspect before it runs.
 */
public abstract class EVLEDEX {
	protected String name;

	public EVLEDEX() throws Exception{
	}

	public String getname() throws Exception{
		return this.name;
	}

	public void setname(String name) throws Exception{
		this.name = name;
	}
}
