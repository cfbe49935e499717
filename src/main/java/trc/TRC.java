/*
 * Abstract base for a TRC: it holds the shared fields behind plain getters and setters, and leaves
 * create, read, edit, delete, the EVLEDEX operations, duplicate and the temporal-copy methods to
 * subclasses. Every construction first passes the new object to TRC_ACAspect.checkConstruction,
 * using the static join point part built in the class's static initializer, so a check that throws
 * stops the object from being made. Setters store the given references as they are, so a set or
 * list passed in stays shared with the caller.
 */
package trc;

import java.util.List;
import java.util.Set;

/**
 * Abstract model of a TRC; the subclasses decide how create, read, edit, the EVLEDEX operations,
 * duplicate and the temporal-copy methods behave.
 */
public abstract class TRC {
	protected String name;
	protected String description;
	/**
	 * temporal marks an object built by makeTemporal or saveTemporal in TRCConcrete; hasTemporal
	 * is set on the object those methods copied and cleared by discardTemporal.
	 */
	protected Boolean temporal;
	protected Boolean hasTemporal;
	protected Boolean initial;
	protected dravotia.DravoTia scope;
	protected String TES;
	protected String owner;
	/**
	 * getTROS hands out this same set, and TRCConcrete.duplicate fills a copy's set by adding to
	 * the set that getTROS returns.
	 */
	protected Set<evledex.EVLEDEX> TROS;
	protected List<tp.TP> TRCDefaultof;
	protected List<tp.TP> initialOf;
	public TRC() throws Exception
	{
		// This runs before any subclass constructor body, so the check sees the fields still
		// unset; for example, name is still null even when a TRCConcrete is being built.
		org.aspectj.lang.JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this);
		trc.TRC_ACAspect.aspectOf().checkConstruction(this, point);
	}
	public abstract void create (String owner, String name, String description, dravotia.DravoTia scope, String TES) throws Exception;
	public abstract trc.TRC read() throws Exception;
	public abstract void delete() throws Exception;
	public abstract void edit (String name, String description, Boolean initial) throws Exception;
	public abstract void addEVLEDEX (evledex.EVLEDEX TROS) throws Exception;
	public abstract void editEVLEDEX (evledex.EVLEDEX TROS) throws Exception;
	public abstract void deleteEVLEDEX (evledex.EVLEDEX TROS) throws Exception;
	public abstract trc.TRC duplicate (String owner, String name, String description, dravotia.DravoTia scope, Set<evledex.EVLEDEX> TROS) throws Exception;
	public abstract trc.TRC makeTemporal (String owner, String description, Set<evledex.EVLEDEX> TROS) throws Exception;
	public abstract trc.TRC saveTemporal (String name, String description, Set<evledex.EVLEDEX> TROS) throws Exception;
	public abstract void discardTemporal () throws Exception;
	public String getname() throws Exception
	{
		return name;
	}
	public void setname(String aname) throws Exception
	{
		name = aname;
	}
	public String getdescription() throws Exception
	{
		return description;
	}
	public void setdescription(String aDescription) throws Exception
	{
		description = aDescription;
	}
	public Boolean gettemporal() throws Exception
	{
		return temporal;
	}
	public void settemporal(Boolean aTemporal) throws Exception
	{
		temporal = aTemporal;
	}
	public Boolean gethasTemporal() throws Exception
	{
		return hasTemporal;
	}
	public void sethasTemporal(Boolean aHasTemporal) throws Exception
	{
		hasTemporal = aHasTemporal;
	}
	public Boolean getinitial() throws Exception
	{
		return initial;
	}
	public void setinitial(Boolean aInitial) throws Exception
	{
		initial = aInitial;
	}
	public dravotia.DravoTia getscope() throws Exception
	{
		return scope;
	}
	public void setscope(dravotia.DravoTia aScope) throws Exception
	{
		scope = aScope;
	}
	public String getTES() throws Exception
	{
		return TES;
	}
	public void setTES(String aTES) throws Exception
	{
		TES = aTES;
	}
	public String getowner() throws Exception
	{
		return owner;
	}
	public void setowner(String aOwner) throws Exception
	{
		owner = aOwner;
	}
	public Set<evledex.EVLEDEX> getTROS() throws Exception
	{
		return TROS;
	}
	public void setTROS(Set<evledex.EVLEDEX> aTROS) throws Exception
	{
		TROS = aTROS;
	}
	public List<tp.TP> getTRCDefaultof() throws Exception
	{
		return TRCDefaultof;
	}
	public void setTRCDefaultof(List<tp.TP> aTRCDefaultof) throws Exception
	{
		TRCDefaultof = aTRCDefaultof;
	}
	public List<tp.TP> getinitialOf() throws Exception
	{
		return initialOf;
	}
	public void setinitialOf(List<tp.TP> aInitialOf) throws Exception
	{
		initialOf = aInitialOf;
	}
	/**
	 * Describes the execution of the TRC constructor; it is set once in the static block below,
	 * which completes before any constructor can run.
	 */
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
	static {
		try {
			org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("TRC.java", Class.forName("trc.TRC"));
			ajc$tjp_0 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "trc.TRC", "", "", "java.lang.Exception:"), 25);
		} catch (Throwable undeclared) {
			// A failure here, such as Class.forName not finding the class, makes class
			// initialization fail, so no TRC can then be built.
			throw rethrow(undeclared);
		}
	}
	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// With erasure the cast to T is not checked at run time, so the original throwable leaves
		// unchanged while the compiler treats the method as throwing nothing checked.
		throw (T) thrown;
	}
}
