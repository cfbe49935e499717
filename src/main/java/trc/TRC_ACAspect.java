/*
 * Checks the caller's role, and sometimes its ownership, before the TRC constructor and before
 * each TRC method named in a pointcut. Each @Pointcut binds the TRC, as self or obj, together with
 * the call's arguments. The @Before advice of the same name then gets the current User from Env
 * and throws an Exception, so the TRC code never runs, when the role, scope or owner does not fit.
 * All setters, read and makeTemporal need only DefaultRole. All getters let a TestSupervisor
 * through, and let a TestOperator through for Global TRCs or for Private TRCs it owns. Create,
 * duplicate, delete, edit and the EVLEDEX operations have their own owner and scope rules, and one
 * shared instance is built by the static initializer and returned by aspectOf().
 */
package trc;

import env.Env;

import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

import role.DefaultRole;
import role.TestAdministrator;
import role.TestOperator;
import role.TestSupervisor;

import tp.TP;

import evledex.EVLEDEX;

import dravotia.DravoTia;

import user.User;

@Aspect
public class TRC_ACAspect {

	/**
	 * Returns the instance stored by postClinit(). If building it threw, perSingletonInstance is
	 * still null, and the Throwable kept in initFailureCause becomes the cause of the
	 * NoAspectBoundException.
	 */
	public static TRC_ACAspect aspectOf() {
		if (perSingletonInstance == null) {
			throw new NoAspectBoundException("trc_TRC_ACAspect", initFailureCause);
		}
		return perSingletonInstance;
	}

	/**
	 * True once the static block has stored the instance and false if construction threw, so
	 * callers can test for the aspect before aspectOf() would throw.
	 */
	public static boolean hasAspect() {
		return perSingletonInstance != null;
	}

	/**
	 * Matches execution of any TRC constructor and binds the object being built through this(),
	 * not target(). The remaining pointcuts use call() and so match where each TRC method is
	 * called.
	 */
	@Pointcut(value = "(this(obj) && execution(trc.TRC.new(..)))", argNames = "obj")
	void PCTRC(TRC obj) {
	}

	/**
	 * Each get/set pair binds the receiver as self through target(), and each setter also binds
	 * its one argument through args(). The names in argNames must match the advice parameters in
	 * order, or binding fails.
	 */
	@Pointcut(value = "(call(java.lang.String trc.TRC.getname()) && target(self))", argNames = "self")
	void PCgetname(TRC self) {
	}

	@Pointcut(value = "(call(void trc.TRC.setname(java.lang.String)) && (target(self) && args(name)))", argNames = "self,name")
	void PCsetname(TRC self, String name) {
	}

	@Pointcut(value = "(call(java.lang.String trc.TRC.getdescription()) && target(self))", argNames = "self")
	void PCgetdescription(TRC self) {
	}

	@Pointcut(value = "(call(void trc.TRC.setdescription(java.lang.String)) && (target(self) && args(description)))", argNames = "self,description")
	void PCsetdescription(TRC self, String description) {
	}

	/**
	 * The temporal, hasTemporal and initial patterns name java.lang.Boolean. AspectJ matches
	 * parameter and return types exactly, so a TRC method declared with primitive boolean would
	 * not match these.
	 */
	@Pointcut(value = "(call(java.lang.Boolean trc.TRC.gettemporal()) && target(self))", argNames = "self")
	void PCgettemporal(TRC self) {
	}

	@Pointcut(value = "(call(void trc.TRC.settemporal(java.lang.Boolean)) && (target(self) && args(temporal)))", argNames = "self,temporal")
	void PCsettemporal(TRC self, Boolean temporal) {
	}

	@Pointcut(value = "(call(java.lang.Boolean trc.TRC.gethasTemporal()) && target(self))", argNames = "self")
	void PCgethasTemporal(TRC self) {
	}

	@Pointcut(value = "(call(void trc.TRC.sethasTemporal(java.lang.Boolean)) && (target(self) && args(hasTemporal)))", argNames = "self,hasTemporal")
	void PCsethasTemporal(TRC self, Boolean hasTemporal) {
	}

	@Pointcut(value = "(call(java.lang.Boolean trc.TRC.getinitial()) && target(self))", argNames = "self")
	void PCgetinitial(TRC self) {
	}

	@Pointcut(value = "(call(void trc.TRC.setinitial(java.lang.Boolean)) && (target(self) && args(initial)))", argNames = "self,initial")
	void PCsetinitial(TRC self, Boolean initial) {
	}

	/**
	 * Binds a DravoTia value; the getter advice compares the TRC's own scope field against
	 * DravoTia.Global and DravoTia.Private.
	 */
	@Pointcut(value = "(call(dravotia.DravoTia trc.TRC.getscope()) && target(self))", argNames = "self")
	void PCgetscope(TRC self) {
	}

	@Pointcut(value = "(call(void trc.TRC.setscope(dravotia.DravoTia)) && (target(self) && args(scope)))", argNames = "self,scope")
	void PCsetscope(TRC self, DravoTia scope) {
	}

	@Pointcut(value = "(call(java.lang.String trc.TRC.getTES()) && target(self))", argNames = "self")
	void PCgetTES(TRC self) {
	}

	@Pointcut(value = "(call(void trc.TRC.setTES(java.lang.String)) && (target(self) && args(TES)))", argNames = "self,TES")
	void PCsetTES(TRC self, String TES) {
	}

	@Pointcut(value = "(call(java.lang.String trc.TRC.getowner()) && target(self))", argNames = "self")
	void PCgetowner(TRC self) {
	}

	@Pointcut(value = "(call(void trc.TRC.setowner(java.lang.String)) && (target(self) && args(owner)))", argNames = "self,owner")
	void PCsetowner(TRC self, String owner) {
	}

	/**
	 * The TROS pair binds the whole Set<EVLEDEX>. Changes to a single EVLEDEX go through the
	 * addEVLEDEX, editEVLEDEX and deleteEVLEDEX pointcuts further down.
	 */
	@Pointcut(value = "(call(java.util.Set<evledex.EVLEDEX> trc.TRC.getTROS()) && target(self))", argNames = "self")
	void PCgetTROS(TRC self) {
	}

	@Pointcut(value = "(call(void trc.TRC.setTROS(java.util.Set<evledex.EVLEDEX>)) && (target(self) && args(TROS)))", argNames = "self,TROS")
	void PCsetTROS(TRC self, Set<EVLEDEX> TROS) {
	}

	/**
	 * TRCDefaultof and initialOf both link a TRC to a TP, and their advice uses the same getter
	 * and setter rules as the plain fields.
	 */
	@Pointcut(value = "(call(tp.TP trc.TRC.getTRCDefaultof()) && target(self))", argNames = "self")
	void PCgetTRCDefaultof(TRC self) {
	}

	@Pointcut(value = "(call(void trc.TRC.setTRCDefaultof(tp.TP)) && (target(self) && args(TRCDefaultof)))", argNames = "self,TRCDefaultof")
	void PCsetTRCDefaultof(TRC self, TP TRCDefaultof) {
	}

	@Pointcut(value = "(call(tp.TP trc.TRC.getinitialOf()) && target(self))", argNames = "self")
	void PCgetinitialOf(TRC self) {
	}

	@Pointcut(value = "(call(void trc.TRC.setinitialOf(tp.TP)) && (target(self) && args(initialOf)))", argNames = "self,initialOf")
	void PCsetinitialOf(TRC self, TP initialOf) {
	}

	/**
	 * Binds the five create arguments in declared order: owner, name, description, scope, TES.
	 * checkCreate tests only pOwner and pScope, and the full list reaches the error text through
	 * getArgs().
	 */
	@Pointcut(value = "(call(void trc.TRC.create(java.lang.String, java.lang.String, java.lang.String, dravotia.DravoTia, java.lang.String)) && (target(self) && args(pOwner, pName, pDescr, pScope, pTes)))", argNames = "self,pOwner,pName,pDescr,pScope,pTes")
	void PCcreate(TRC self, String pOwner, String pName, String pDescr, DravoTia pScope, String pTes) {
	}

	/**
	 * read, delete and discardTemporal take no arguments, so getArgs() is empty in their advice
	 * and the Attributes part of any error message is an empty string.
	 */
	@Pointcut(value = "(call(trc.TRC trc.TRC.read()) && target(self))", argNames = "self")
	void PCread(TRC self) {
	}

	@Pointcut(value = "(call(void trc.TRC.delete()) && target(self))", argNames = "self")
	void PCdelete(TRC self) {
	}

	/**
	 * Binds the three edit arguments. checkEdit bases its decision on the target's owner and
	 * temporal fields.
	 */
	@Pointcut(value = "(call(void trc.TRC.edit(java.lang.String, java.lang.String, java.lang.Boolean)) && (target(self) && args(pName, pDescr, pInCreation)))", argNames = "self,pName,pDescr,pInCreation")
	void PCedit(TRC self, String pName, String pDescr, Boolean pInCreation) {
	}

	/**
	 * The three EVLEDEX pointcuts each bind the single EVLEDEX argument as pTROS, with self as the
	 * TRC that holds the set.
	 */
	@Pointcut(value = "(call(void trc.TRC.addEVLEDEX(evledex.EVLEDEX)) && (target(self) && args(pTROS)))", argNames = "self,pTROS")
	void PCaddEVLEDEX(TRC self, EVLEDEX pTROS) {
	}

	@Pointcut(value = "(call(void trc.TRC.editEVLEDEX(evledex.EVLEDEX)) && (target(self) && args(pTROS)))", argNames = "self,pTROS")
	void PCeditEVLEDEX(TRC self, EVLEDEX pTROS) {
	}

	@Pointcut(value = "(call(void trc.TRC.deleteEVLEDEX(evledex.EVLEDEX)) && (target(self) && args(pTROS)))", argNames = "self,pTROS")
	void PCdeleteEVLEDEX(TRC self, EVLEDEX pTROS) {
	}

	/**
	 * self is the source TRC, and the five bound arguments describe the copy: its owner, name,
	 * description, scope and EVLEDEX set.
	 */
	@Pointcut(value = "(call(trc.TRC trc.TRC.duplicate(java.lang.String, java.lang.String, java.lang.String, dravotia.DravoTia, java.util.Set<evledex.EVLEDEX>)) && (target(self) && args(pOwner, pName, pDescr, pScope, pSetEvledex)))", argNames = "self,pOwner,pName,pDescr,pScope,pSetEvledex")
	void PCduplicate(TRC self, String pOwner, String pName, String pDescr, DravoTia pScope, Set<EVLEDEX> pSetEvledex) {
	}

	/**
	 * makeTemporal binds an owner but no name, while saveTemporal binds a name but no owner. Their
	 * advice tests neither value.
	 */
	@Pointcut(value = "(call(trc.TRC trc.TRC.makeTemporal(java.lang.String, java.lang.String, java.util.Set<evledex.EVLEDEX>)) && (target(self) && args(pOwner, pDescr, pSetEvledex)))", argNames = "self,pOwner,pDescr,pSetEvledex")
	void PCmakeTemporal(TRC self, String pOwner, String pDescr, Set<EVLEDEX> pSetEvledex) {
	}

	@Pointcut(value = "(call(trc.TRC trc.TRC.saveTemporal(java.lang.String, java.lang.String, java.util.Set<evledex.EVLEDEX>)) && (target(self) && args(pName, pDescr, pSetEvledex)))", argNames = "self,pName,pDescr,pSetEvledex")
	void PCsaveTemporal(TRC self, String pName, String pDescr, Set<EVLEDEX> pSetEvledex) {
	}

	@Pointcut(value = "(call(void trc.TRC.discardTemporal()) && target(self))", argNames = "self")
	void PCdiscardTemporal(TRC self) {
	}

	/**
	 * Runs before the constructor body. A caller that fails verifyRoleHierarchy(DefaultRole.class)
	 * gets the Role error, and the TRC is not constructed. No owner or scope test applies.
	 */
	@Before(value = "PCTRC(self)", argNames = "self")
	public void checkConstruction(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		// The acting User is read from Env at every join point, not cached in the aspect.
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		// Joins the arguments with no separator, so arguments ("x", null) produce "xnull". The
		// string is used only in exception messages.
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				// Adding a null reference to a String appends the text null, so a null argument
				// still appears in the message.
				argumentsInError += null;
			}
		}
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Read rule shared by every getter advice. A TestSupervisor passes. A TestOperator passes for
	 * a Global TRC or for a Private TRC whose owner equals the caller's name, and gets the
	 * Permission error otherwise. Any other caller gets the Role error.
	 */
	@Before(value = "PCgetname(self)", argNames = "self")
	public void checkGetname(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		// getname takes no arguments, so argumentsInError stays empty here.
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		// This check comes before the TestOperator check, so a User that verifyRoleHierarchy
		// accepts as TestSupervisor never reaches the scope and owner test.
		if (caller.verifyRoleHierarchy(TestSupervisor.class)) {
			return;
		}

		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			// Example: operator u1 reading a Private TRC owned by u2 fails the owner test and gets
			// the Permission error. The same TRC with scope Global passes whoever owns it. A null
			// scope, or any scope other than Global and Private, also ends in the Permission
			// error.
			if (self.scope == DravoTia.Global || (self.scope == DravoTia.Private && self.owner.equals(caller.name))) {
				return;
			} else {
				// A Permission error means the role was accepted but this TRC failed the scope or
				// owner test. The Role error below means no accepted role was found.
				throw new Exception(
						"Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
			}
		}

		// Reached only when the caller is accepted as neither TestSupervisor nor TestOperator.
		throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);

	}

	/**
	 * Setter advice needs only DefaultRole. The check uses neither the new name nor the TRC's
	 * scope or owner.
	 */
	@Before(value = "PCsetname(self, name)", argNames = "self,name")
	public void checkSetname(TRC self, final String name, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		// The negated test throws on failure and otherwise falls off the end, which lets the set
		// call proceed.
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Same read rule as checkGetname. The decision depends on the TRC's scope and owner, not on
	 * the description being read.
	 */
	@Before(value = "PCgetdescription(self)", argNames = "self")
	public void checkGetDescription(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestSupervisor.class)) {
			return;
		}

		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			// The && short-circuits, so owner is compared only when scope is Private, and a Global
			// TRC's owner field is never read here.
			if (self.scope == DravoTia.Global || (self.scope == DravoTia.Private && self.owner.equals(caller.name))) {
				return;
			} else {
				throw new Exception(
						"Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
			}
		}

		throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);

	}

	/**
	 * DefaultRole only. The bound description is not tested.
	 */
	@Before(value = "PCsetdescription(self, description)", argNames = "self,description")
	public void checkSetDescription(TRC self, final String description, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Read rule for the temporal flag. A TestSupervisor passes before any field of self is looked
	 * at.
	 */
	@Before(value = "PCgettemporal(self)", argNames = "self")
	public void checkGetTemporal(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestSupervisor.class)) {
			return;
		}

		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			// The equals call runs on self.owner with caller.name as its argument, so the owner
			// test matches only when the two names are equal as strings.
			if (self.scope == DravoTia.Global || (self.scope == DravoTia.Private && self.owner.equals(caller.name))) {
				return;
			} else {
				throw new Exception(
						"Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
			}
		}

		throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);

	}

	/**
	 * Changing the temporal flag needs only DefaultRole. That flag is one of the two conditions
	 * checkEdit uses to admit a non-owner TestOperator.
	 */
	@Before(value = "PCsettemporal(self, temporal)", argNames = "self,temporal")
	public void checkSetTemporal(TRC self, final Boolean temporal, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Read rule for hasTemporal, the same as for the other getters.
	 */
	@Before(value = "PCgethasTemporal(self)", argNames = "self")
	public void checkGetHasTemporal(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestSupervisor.class)) {
			return;
		}

		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			if (self.scope == DravoTia.Global || (self.scope == DravoTia.Private && self.owner.equals(caller.name))) {
				return;
			} else {
				throw new Exception(
						"Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
			}
		}

		throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);

	}

	/**
	 * DefaultRole only, like every setter.
	 */
	@Before(value = "PCsethasTemporal(self, hasTemporal)", argNames = "self,hasTemporal")
	public void checkSetHasTemporal(TRC self, final Boolean hasTemporal, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Read rule for the initial flag.
	 */
	@Before(value = "PCgetinitial(self)", argNames = "self")
	public void checkGetInitial(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestSupervisor.class)) {
			return;
		}

		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			if (self.scope == DravoTia.Global || (self.scope == DravoTia.Private && self.owner.equals(caller.name))) {
				return;
			} else {
				throw new Exception(
						"Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
			}
		}

		throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);

	}

	/**
	 * DefaultRole only. The bound Boolean is not tested.
	 */
	@Before(value = "PCsetinitial(self, initial)", argNames = "self,initial")
	public void checkSetInitial(TRC self, final Boolean initial, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Reading scope follows the read rule, and that rule itself compares the same scope field.
	 */
	@Before(value = "PCgetscope(self)", argNames = "self")
	public void checkGetScope(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestSupervisor.class)) {
			return;
		}

		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			if (self.scope == DravoTia.Global || (self.scope == DravoTia.Private && self.owner.equals(caller.name))) {
				return;
			} else {
				throw new Exception(
						"Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
			}
		}

		throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);

	}

	/**
	 * Setting scope needs only DefaultRole. The new scope is not tested, and after the call it
	 * decides what later getter advice allows.
	 */
	@Before(value = "PCsetscope(self, scope)", argNames = "self,scope")
	public void checkSetScope(TRC self, final DravoTia scope, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Read rule for TES.
	 */
	@Before(value = "PCgetTES(self)", argNames = "self")
	public void checkGetTES(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestSupervisor.class)) {
			return;
		}

		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			if (self.scope == DravoTia.Global || (self.scope == DravoTia.Private && self.owner.equals(caller.name))) {
				return;
			} else {
				throw new Exception(
						"Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
			}
		}

		throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);

	}

	/**
	 * DefaultRole only.
	 */
	@Before(value = "PCsetTES(self, TES)", argNames = "self,TES")
	public void checkSetTES(TRC self, final String TES, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Reading owner follows the read rule, whose Private branch compares this same field with the
	 * caller's name.
	 */
	@Before(value = "PCgetowner(self)", argNames = "self")
	public void checkGetOwner(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestSupervisor.class)) {
			return;
		}

		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			if (self.scope == DravoTia.Global || (self.scope == DravoTia.Private && self.owner.equals(caller.name))) {
				return;
			} else {
				throw new Exception(
						"Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
			}
		}

		throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);

	}

	/**
	 * DefaultRole only. The new owner is not tested, and it becomes the value used by the owner
	 * checks in delete, edit, addEVLEDEX, deleteEVLEDEX and the getters.
	 */
	@Before(value = "PCsetowner(self, owner)", argNames = "self,owner")
	public void checkSetOwner(TRC self, final String owner, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Read rule for the whole EVLEDEX set.
	 */
	@Before(value = "PCgetTROS(self)", argNames = "self")
	public void checkGetTROS(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestSupervisor.class)) {
			return;
		}

		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			if (self.scope == DravoTia.Global || (self.scope == DravoTia.Private && self.owner.equals(caller.name))) {
				return;
			} else {
				throw new Exception(
						"Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
			}
		}

		throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);

	}

	/**
	 * Replacing the whole set needs only DefaultRole, while single-element changes below have
	 * stricter advice.
	 */
	@Before(value = "PCsetTROS(self, TROS)", argNames = "self,TROS")
	public void checkSetTROS(TRC self, final Set<EVLEDEX> TROS, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Read rule for the TP link TRCDefaultof.
	 */
	@Before(value = "PCgetTRCDefaultof(self)", argNames = "self")
	public void checkGetTRCDefaultof(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestSupervisor.class)) {
			return;
		}

		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			if (self.scope == DravoTia.Global || (self.scope == DravoTia.Private && self.owner.equals(caller.name))) {
				return;
			} else {
				throw new Exception(
						"Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
			}
		}

		throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);

	}

	/**
	 * DefaultRole only.
	 */
	@Before(value = "PCsetTRCDefaultof(self, TRCDefaultof)", argNames = "self,TRCDefaultof")
	public void checkSetTRCDefaultof(TRC self, final TP TRCDefaultof, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Read rule for the TP link initialOf.
	 */
	@Before(value = "PCgetinitialOf(self)", argNames = "self")
	public void checkGetInitialOf(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestSupervisor.class)) {
			return;
		}

		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			if (self.scope == DravoTia.Global || (self.scope == DravoTia.Private && self.owner.equals(caller.name))) {
				return;
			} else {
				throw new Exception(
						"Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
			}
		}

		throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);

	}

	/**
	 * DefaultRole only.
	 */
	@Before(value = "PCsetinitialOf(self, initialOf)", argNames = "self,initialOf")
	public void checkSetInitialOf(TRC self, final TP initialOf, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Creation rule. A TestSupervisor must give its own name as pOwner and may pick any scope. A
	 * TestOperator must give its own name and pick Private. Example: operator u1 calling
	 * create("u1", n, d, Global, t) fails the scope test and gets the Permission error.
	 */
	@Before(value = "PCcreate(self, pOwner, pName, pDescr, pScope, pTes)", argNames = "self,pOwner,pName,pDescr,pScope,pTes")
	public void checkCreate(TRC self, final String pOwner, final String pName, final String pDescr, final DravoTia pScope, final String pTes,
			final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		// A caller accepted as TestSupervisor but not named as owner gets the Permission error
		// here and does not fall through to the TestOperator rule.
		if (caller.verifyRoleHierarchy(TestSupervisor.class)) {
			// caller.name is the receiver of equals, so a null pOwner simply fails the match and
			// is not dereferenced.
			if (caller.name.equals(pOwner)) {
				return;
			}
			throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			// Both conditions must hold, so a Global pScope fails even when pOwner matches the
			// caller.
			if (pScope == DravoTia.Private && caller.name.equals(pOwner)) {
				return;
			}
			throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
		// Reached only when neither role is accepted.
		throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
	}

	/**
	 * read needs only DefaultRole, unlike the individual getters, which use the scope and owner
	 * rule.
	 */
	@Before(value = "PCread(self)", argNames = "self")
	public void checkRead(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Delete rule. A TestAdministrator passes. A TestOperator passes only for a TRC whose owner is
	 * its own name, and gets the Permission error otherwise. Any other caller gets the Role error.
	 * TestSupervisor is not tested here.
	 */
	@Before(value = "PCdelete(self)", argNames = "self")
	public void checkDelete(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		// TestAdministrator is checked first, so an accepted administrator is never held to the
		// owner test.
		if (caller.verifyRoleHierarchy(TestAdministrator.class)) {
			return;
		}
		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			// The owner match ignores scope, so an operator may delete its own Global TRC. With
			// caller.name as receiver, a null self.owner fails the match.
			if (caller.name.equals(self.owner)) {
				return;
			}
			throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		} else {
			throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Edit rule. It is the delete rule with one extra case: a TestOperator may also edit a TRC it
	 * does not own when self.temporal is true. Example: u1 editing u2's TRC passes if temporal is
	 * TRUE and otherwise gets the Permission error.
	 */
	@Before(value = "PCedit(self, pName, pDescr, pInCreation)", argNames = "self,pName,pDescr,pInCreation")
	public void checkEdit(TRC self, final String pName, final String pDescr, final Boolean pInCreation, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestAdministrator.class)) {
			return;
		}
		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			// The || short-circuits, so temporal is read only when the owner test fails.
			if (caller.name.equals(self.owner) || self.temporal) {
				return;
			}
			throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		} else {
			throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Adding an EVLEDEX uses the delete rule: TestAdministrator, or a TestOperator that owns the
	 * TRC.
	 */
	@Before(value = "PCaddEVLEDEX(self, pTROS)", argNames = "self,pTROS")
	public void checkAddEVLEDEX(TRC self, final EVLEDEX pTROS, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestAdministrator.class)) {
			return;
		}
		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			// Only the owner is compared. The TRC's scope and the EVLEDEX being added are not
			// examined.
			if (caller.name.equals(self.owner)) {
				return;
			}
			throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		} else {
			throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Only TestAdministrator passes. There is no TestOperator branch, so even the owner of the TRC
	 * gets the Role error.
	 */
	@Before(value = "PCeditEVLEDEX(self, pTROS)", argNames = "self,pTROS")
	public void checkEditEVLEDEX(TRC self, final EVLEDEX pTROS, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		// Any caller not accepted as TestAdministrator ends in the Role error, never the
		// Permission error.
		if (caller.verifyRoleHierarchy(TestAdministrator.class)) {
			return;
		} else {
			throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Removing an EVLEDEX uses the same rule as adding one: TestAdministrator, or a TestOperator
	 * that owns the TRC.
	 */
	@Before(value = "PCdeleteEVLEDEX(self, pTROS)", argNames = "self,pTROS")
	public void checkDeleteEVLEDEX(TRC self, final EVLEDEX pTROS, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestAdministrator.class)) {
			return;
		}
		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			if (caller.name.equals(self.owner)) {
				return;
			}
			throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		} else {
			throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Duplicate rule. A TestSupervisor must name itself as pOwner of the copy. A TestOperator must
	 * be able to read the source under the getter rule, must request Private for the copy, and
	 * must name itself as owner. Any other caller gets the Role error.
	 */
	@Before(value = "PCduplicate(self, pOwner, pName, pDescr, pScope, pSetEvledex)", argNames = "self,pOwner,pName,pDescr,pScope,pSetEvledex")
	public void checkDuplicate(TRC self, final String pOwner, final String pName, final String pDescr, final DravoTia pScope, final Set<EVLEDEX> pSetEvledex,
			final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		// As in checkCreate, an accepted TestSupervisor that is not pOwner gets the Permission
		// error and is not tested as a TestOperator.
		if (caller.verifyRoleHierarchy(TestSupervisor.class)) {
			if (caller.name.equals(pOwner)) {
				return;
			}
			throw new Exception("Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		} else if (caller.verifyRoleHierarchy(TestOperator.class)) {
			// Example: operator u1 copying a Global source with pScope Private and pOwner "u1"
			// passes. The same call with pScope Global, or copying u2's Private source, throws the
			// Permission error.
			if (!(self.scope == DravoTia.Global || (self.scope == DravoTia.Private && self.owner.equals(caller.name)))
					|| pScope != DravoTia.Private || !caller.name.equals(pOwner)) {
				throw new Exception(
						"Permission error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
			}
			return;
		} else {
			throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * makeTemporal needs only DefaultRole. The bound pOwner is not compared with the caller.
	 */
	@Before(value = "PCmakeTemporal(self, pOwner, pDescr, pSetEvledex)", argNames = "self,pOwner,pDescr,pSetEvledex")
	public void checkMakeTemporal(TRC self, final String pOwner, final String pDescr, final Set<EVLEDEX> pSetEvledex, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (!caller.verifyRoleHierarchy(DefaultRole.class)) {
			throw new Exception(
					"Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Saving a temporal TRC passes for a TestAdministrator or a TestOperator, with no test on
	 * self's owner, temporal flag or the bound arguments.
	 */
	@Before(value = "PCsaveTemporal(self, pName, pDescr, pSetEvledex)", argNames = "self,pName,pDescr,pSetEvledex")
	public void checkSaveTemporal(TRC self, final String pName, final String pDescr, final Set<EVLEDEX> pSetEvledex, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestAdministrator.class)) {
			return;
		}
		// This branch returns just as the TestAdministrator branch does, so the two checks differ
		// only in which role verifyRoleHierarchy accepts.
		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			return;
		} else {
			throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	/**
	 * Only the TestOperator check decides. There is no TestAdministrator or TestSupervisor branch,
	 * so any other caller gets the Role error.
	 */
	@Before(value = "PCdiscardTemporal(self)", argNames = "self")
	public void checkDiscardTemporal(TRC self, final JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";
		for (int i = 0; i < thisJoinPoint.getArgs().length; ++i) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError += thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError += null;
			}
		}
		if (caller.verifyRoleHierarchy(TestOperator.class)) {
			return;
		} else {
			throw new Exception("Role error: Role: " + caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + argumentsInError);
		}
	}

	// Builds the singleton aspect; a failure is kept for aspectOf() to report
	static {
		// Static blocks run in textual order, so this one runs before the field declarations
		// below. Because those fields have no initializers, the values set here stay; adding "=
		// null" to perSingletonInstance would erase the instance after this block.
		try {
			postClinit();
		} catch (Throwable throwable) {
			// Catching Throwable keeps the aspect class loadable. aspectOf() then throws
			// NoAspectBoundException with this Throwable as the cause, and hasAspect() returns
			// false.
			initFailureCause = throwable;
		}
	}

	/**
	 * Read by aspectOf() and hasAspect(), and assigned only by postClinit().
	 */
	public static TRC_ACAspect perSingletonInstance;
	/**
	 * Stays null when construction succeeds.
	 */
	private static Throwable initFailureCause;

	/**
	 * Called once, from the static block. It builds the only instance the weaver uses for advice.
	 */
	private static void postClinit() {
		perSingletonInstance = new TRC_ACAspect();
	}

}
