/*
 * Keeps a TRC entirely in memory: the constructor fills defaults, create and edit overwrite
 * fields, and the EVLEDEX operations add to or remove from a HashSet. duplicate builds a new
 * TRCConcrete with fresh EVLEDEXConcrete entries. makeTemporal and saveTemporal run the same
 * sequence: TRC_ACAspect.checkDuplicate, then duplicate, then checked setting of initial false,
 * temporal true and hasTemporal false on the copy, and only then hasTemporal true on this object.
 * discardTemporal clears that flag. Each aspect check runs just before its action, so one that
 * throws leaves earlier steps done and later ones undone.
 */
package trc;

import java.util.HashSet;
import java.util.Set;

/**
 * Default TRC that keeps its EVLEDEX set and list fields in memory.
 */
public class TRCConcrete extends TRC {
	/**
	 * super() has already run checkConstruction, so these defaults are applied only after that
	 * check passes; TES is not set here and stays null until create or setTES.
	 */
	public TRCConcrete() throws Exception
	{
		TROS = new java.util.HashSet<evledex.EVLEDEX>();
		TRCDefaultof = new java.util.ArrayList<tp.TP>();
		initialOf = new java.util.ArrayList<tp.TP>();
		scope = dravotia.DravoTia.Private;
		// Owner defaults to the name of the role returned by env.Env.getUsrRole, read at
		// construction time.
		owner = env.Env.getUsrRole().name;
		initial = new Boolean(true);
		hasTemporal = new Boolean(false);
		temporal = new Boolean(false);
		description = "";
		name = "";
	}
	public void delete() throws Exception
	{
	}
	/**
	 * Sets only these five fields; the flags and the EVLEDEX set keep whatever they held.
	 */
	public void create(String pOwner, String pName, String pDescr, dravotia.DravoTia pScope, String pTes) throws Exception
	{
		owner = pOwner;
		name = pName;
		description = pDescr;
		scope = pScope;
		TES = pTes;
	}
	public trc.TRC read() throws Exception
	{
		// Returns this same object rather than a copy, so changes made through the result change
		// this TRC.
		return this;
	}
	public void edit(String pName, String pDescr, Boolean InCreation) throws Exception
	{
		name = pName;
		description = pDescr;
		initial = InCreation;
	}
	public void addEVLEDEX(evledex.EVLEDEX pTROS) throws Exception
	{
		// Set semantics apply: an EVLEDEX already present by equals and hashCode is not added
		// again.
		TROS.add(pTROS);
	}
	public void editEVLEDEX(evledex.EVLEDEX pTROS) throws Exception
	{
	}
	public void deleteEVLEDEX(evledex.EVLEDEX pTROS) throws Exception
	{
		// Removing one that is not present leaves the set unchanged.
		TROS.remove(pTROS);
	}
	/**
	 * Copies this object's initial, temporal and hasTemporal flags but takes owner, name,
	 * description and scope from the arguments. Each EVLEDEX in pSetEvledex is rebuilt as a new
	 * EVLEDEXConcrete carrying only its name, so other EVLEDEX state is not carried over. A null
	 * pSetEvledex throws; an empty one gives an empty set.
	 */
	public trc.TRC duplicate(String pOwner, String pName, String pDescr, dravotia.DravoTia pScope, Set<evledex.EVLEDEX> pSetEvledex) throws Exception
	{
		// The new object's constructor runs checkConstruction and sets an owner from env.Env,
		// which the next line replaces; TES is never copied, so the copy's TES is null.
		trc.TRC newTRC = new trc.TRCConcrete();
		newTRC.setowner(pOwner);
		newTRC.setname(pName);
		newTRC.setdescription(pDescr);
		newTRC.setscope(pScope);
		newTRC.setinitial(initial);
		newTRC.settemporal(temporal);
		newTRC.sethasTemporal(hasTemporal);
		// Replaces the set made by the constructor; the loop then adds to it through getTROS,
		// which returns this same set.
		newTRC.setTROS(new HashSet<evledex.EVLEDEX>());
		for (java.util.Iterator<evledex.EVLEDEX> i = pSetEvledex.iterator(); i.hasNext();) {
			evledex.EVLEDEX t = i.next();
			// tNew is a new object on each pass, so the copy never shares an EVLEDEX object with
			// pSetEvledex.
			evledex.EVLEDEX tNew = new evledex.EVLEDEXConcrete();
			// Each getname and setname call is preceded by EVLEDEX_ACAspect advice on that object,
			// so an advice that throws stops the copy partway through.
			org.aspectj.lang.JoinPoint getnamePoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, t);
			evledex.EVLEDEX_ACAspect.aspectOf().checkRoleGetname(t, getnamePoint);
			String name = t.getname();
			org.aspectj.lang.JoinPoint setnamePoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_1, this, tNew, name);
			evledex.EVLEDEX_ACAspect.aspectOf().checkRoleSetname(tNew, name, setnamePoint);
			tNew.setname(name);
			newTRC.getTROS().add(tNew);
		}
		return newTRC;
	}
	public trc.TRC makeTemporal(String pOwner, String pDescr, Set<evledex.EVLEDEX> pSetEvledex) throws Exception
	{
		// The copy keeps this object's name and scope, while owner and description come from the
		// arguments; for example, with name "plan", pOwner "u1" and pDescr "draft", the copy is
		// named "plan", owned by "u1" and described as "draft".
		String currentName = name;
		dravotia.DravoTia currentScope = scope;
		org.aspectj.lang.JoinPoint duplicatePoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_2, this, this, new Object[] { pOwner, currentName, pDescr, currentScope, pSetEvledex });
		// The check is given the same five values that are passed to duplicate on the next line.
		trc.TRC_ACAspect.aspectOf().checkDuplicate(this, pOwner, currentName, pDescr, currentScope, pSetEvledex, duplicatePoint);
		trc.TRC trcNew = this.duplicate(pOwner, currentName, pDescr, currentScope, pSetEvledex);
		// These three values override what duplicate copied from this object; if this had initial
		// true and hasTemporal true, the copy still ends with initial false, temporal true and
		// hasTemporal false.
		Boolean initialValue = false;
		org.aspectj.lang.JoinPoint initialPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_3, this, trcNew, initialValue);
		trc.TRC_ACAspect.aspectOf().checkSetInitial(trcNew, initialValue, initialPoint);
		trcNew.setinitial(initialValue);
		Boolean temporalValue = true;
		org.aspectj.lang.JoinPoint temporalPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_4, this, trcNew, temporalValue);
		trc.TRC_ACAspect.aspectOf().checkSetTemporal(trcNew, temporalValue, temporalPoint);
		trcNew.settemporal(temporalValue);
		Boolean hasTemporalValue = false;
		org.aspectj.lang.JoinPoint hasTemporalPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_5, this, trcNew, hasTemporalValue);
		trc.TRC_ACAspect.aspectOf().checkSetHasTemporal(trcNew, hasTemporalValue, hasTemporalPoint);
		trcNew.sethasTemporal(hasTemporalValue);
		// Set directly, without an aspect check, and only after every check above has passed, so a
		// failed check leaves this flag as it was.
		this.hasTemporal = true;
		return trcNew;
	}
	public trc.TRC saveTemporal(String pName, String pDescr, Set<evledex.EVLEDEX> pSetEvledex) throws Exception
	{
		// Same steps as makeTemporal with the sources swapped: owner and scope come from this
		// object, name and description from the arguments, and the flags end the same way on both
		// objects.
		String currentOwner = owner;
		dravotia.DravoTia currentScope = scope;
		org.aspectj.lang.JoinPoint duplicatePoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_6, this, this, new Object[] { currentOwner, pName, pDescr, currentScope, pSetEvledex });
		trc.TRC_ACAspect.aspectOf().checkDuplicate(this, currentOwner, pName, pDescr, currentScope, pSetEvledex, duplicatePoint);
		trc.TRC trcNew = this.duplicate(currentOwner, pName, pDescr, currentScope, pSetEvledex);
		Boolean initialValue = false;
		org.aspectj.lang.JoinPoint initialPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_7, this, trcNew, initialValue);
		trc.TRC_ACAspect.aspectOf().checkSetInitial(trcNew, initialValue, initialPoint);
		trcNew.setinitial(initialValue);
		Boolean temporalValue = true;
		org.aspectj.lang.JoinPoint temporalPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_8, this, trcNew, temporalValue);
		trc.TRC_ACAspect.aspectOf().checkSetTemporal(trcNew, temporalValue, temporalPoint);
		trcNew.settemporal(temporalValue);
		Boolean hasTemporalValue = false;
		org.aspectj.lang.JoinPoint hasTemporalPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_9, this, trcNew, hasTemporalValue);
		trc.TRC_ACAspect.aspectOf().checkSetHasTemporal(trcNew, hasTemporalValue, hasTemporalPoint);
		trcNew.sethasTemporal(hasTemporalValue);
		this.hasTemporal = true;
		return trcNew;
	}
	public void discardTemporal() throws Exception
	{
		// Only the flag changes; a copy already returned by makeTemporal or saveTemporal is not
		// touched.
		this.hasTemporal = false;
	}
	/**
	 * Static parts for each checked call: 0 and 1 for getname and setname in duplicate, 2 to 5 for
	 * makeTemporal, and 6 to 9 for saveTemporal.
	 */
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_1;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_9;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_8;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_7;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_6;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_5;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_4;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_3;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_2;
	static {
		try {
			org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("TRCConcrete.java", Class.forName("trc.TRCConcrete"));
			// Each part records the call kind and the signature of the called method, including
			// parameter names and declared exceptions.
			ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getname", "evledex.EVLEDEX", "", "", "java.lang.Exception:", "java.lang.String"), 87);
			ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "setname", "evledex.EVLEDEX", "java.lang.String:", "name:", "java.lang.Exception:", "void"), 87);
			ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "duplicate", "trc.TRCConcrete", "java.lang.String:java.lang.String:java.lang.String:dravotia.DravoTia:java.util.Set:", "pOwner:pName:pDescr:pScope:pSetEvledex:", "java.lang.Exception:", "trc.TRC"), 96);
			ajc$tjp_3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "setinitial", "trc.TRC", "java.lang.Boolean:", "initial:", "java.lang.Exception:", "void"), 97);
			ajc$tjp_4 = factory.makeSJP("method-call", factory.makeMethodSig("1", "settemporal", "trc.TRC", "java.lang.Boolean:", "temporal:", "java.lang.Exception:", "void"), 98);
			ajc$tjp_5 = factory.makeSJP("method-call", factory.makeMethodSig("1", "sethasTemporal", "trc.TRC", "java.lang.Boolean:", "hasTemporal:", "java.lang.Exception:", "void"), 99);
			ajc$tjp_6 = factory.makeSJP("method-call", factory.makeMethodSig("1", "duplicate", "trc.TRCConcrete", "java.lang.String:java.lang.String:java.lang.String:dravotia.DravoTia:java.util.Set:", "pOwner:pName:pDescr:pScope:pSetEvledex:", "java.lang.Exception:", "trc.TRC"), 107);
			ajc$tjp_7 = factory.makeSJP("method-call", factory.makeMethodSig("1", "setinitial", "trc.TRC", "java.lang.Boolean:", "initial:", "java.lang.Exception:", "void"), 108);
			ajc$tjp_8 = factory.makeSJP("method-call", factory.makeMethodSig("1", "settemporal", "trc.TRC", "java.lang.Boolean:", "temporal:", "java.lang.Exception:", "void"), 109);
			ajc$tjp_9 = factory.makeSJP("method-call", factory.makeMethodSig("1", "sethasTemporal", "trc.TRC", "java.lang.Boolean:", "hasTemporal:", "java.lang.Exception:", "void"), 110);
		} catch (Throwable undeclared) {
			// A failure here, such as Class.forName not finding the class, makes class
			// initialization fail, and every later use of TRCConcrete then fails too.
			throw rethrow(undeclared);
		}
	}
	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// Erasure makes the cast to T unchecked at run time, so the throwable passes through as it
		// is without being declared.
		throw (T) thrown;
	}
}
