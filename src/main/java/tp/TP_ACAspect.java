/*
 * Runs a role check before each constructor execution and before each call to a fixed set of
 * accessor and default-related methods of TP, letting the operation go ahead only when the current
 * user passes a role test. Named pointcuts bind the TP instance and any argument, and each before
 * advice fetches the caller from Env, passes or throws, and carries no state between calls. The
 * setDefault and unsetDefault advice test against TestSupervisor, every other advice tests against
 * DefaultRole. The one aspect instance is built during class initialization and served by
 * aspectOf.
 */
package tp;

import env.Env;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

import trc.TRC;

import user.User;

@Aspect
public class TP_ACAspect  {

	
	/**
	 * Matches the execution of any TP constructor, binding the object under construction through
	 * this(), so the check also covers constructor runs reached from code where no call site is
	 * woven.
	 */
	@Pointcut
	( value = " (this(obj) && execution(tp.TP.new(..))) ", argNames = "obj" )
	void PCTP(TP obj) { }


	
	/**
	 * The call-based pointcuts from here on match at woven call sites and bind the receiver
	 * through target(); a method invoked other than through such a call site is not matched.
	 */
	@Pointcut
	( value = " (call(java.lang.String tp.TP.getname()) && target(self)) ", argNames = "self" )
	void PCgetname(TP self) { }


	
	/**
	 * Binds both the receiver and the single String argument, so the advice gets the new name
	 * typed rather than digging it out of getArgs().
	 */
	@Pointcut
	( value = " (call(void tp.TP.setname(java.lang.String)) && (target(self) && args(name))) ", argNames = "self,name" )
	void PCsetname(TP self, String name) { }


	
	@Pointcut
	( value = " (call(trc.TRC tp.TP.getTRCDefault()) && target(self)) ", argNames = "self" )
	void PCgetTRCDefault(TP self) { }


	
	@Pointcut
	( value = " (call(void tp.TP.setTRCDefault(trc.TRC)) && (target(self) && args(TRCDefault))) ", argNames = "self,TRCDefault" )
	void PCsetTRCDefault(TP self, TRC TRCDefault) { }


	
	@Pointcut
	( value = " (call(trc.TRC tp.TP.getinitial()) && target(self)) ", argNames = "self" )
	void PCgetinitial(TP self) { }


	
	@Pointcut
	( value = " (call(void tp.TP.setinitial(trc.TRC)) && (target(self) && args(initial))) ", argNames = "self,initial" )
	void PCsetinitial(TP self, TRC initial) { }


	
	/**
	 * setDefault and unsetDefault are the only join points whose advice asks for TestSupervisor
	 * rather than DefaultRole.
	 */
	@Pointcut
	( value = " (call(void tp.TP.setDefault(trc.TRC)) && (target(self) && args(pTRC))) ", argNames = "self,pTRC" )
	void PCsetDefault(TP self, TRC pTRC) { }


	
	@Pointcut
	( value = " (call(void tp.TP.unsetDefault(trc.TRC)) && (target(self) && args(pTRC))) ", argNames = "self,pTRC" )
	void PCunsetDefault(TP self, TRC pTRC) { }


	
	@Pointcut
	( value = " (call(trc.TRC tp.TP.getModifiedDefault()) && target(self)) ", argNames = "self" )
	void PCgetModifiedDefault(TP self) { }




	/**
	 * The bound object and the other parameters are accepted but not read; the decision rests only
	 * on the role of the current user.
	 */
	@Before ( value = "PCTP(self)", argNames = "self" )
	public void checkConstruction(TP self, JoinPoint thisJoinPoint) throws Exception {
		// The caller comes from Env at the moment of the join point, so whichever role Env holds
		// at that moment decides the outcome.
		User caller = Env.getUsrRole();
		// Builds the argument text for the error message before the role test, so this runs even
		// when the check passes.
		String argumentsInError = "";   
		// Joins arguments with no separator, and a null argument becomes the text null; for
		// arguments "abc" and null the result is abcnull. A constructor with no parameters gives
		// an empty string.
		for (int i=0; i<thisJoinPoint.getArgs().length ; i++) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError+=  thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError+=  null;
			}

		}
		// Returning normally lets the advised join point run; any other outcome throws a checked
		// Exception naming the caller's class, the join point and the joined arguments, and the
		// join point is skipped.
		if(caller.verifyRoleHierarchy(role.DefaultRole.class)){
 			return;
		}
		else
			throw new Exception("Role error: Role: "+ caller.getClass().getName()+ "\n In: "+ thisJoinPoint +"\n Attributes: "+argumentsInError);
	}




	/**
	 * Same steps as checkConstruction, applied before getname, with DefaultRole as the required
	 * role.
	 */
	@Before ( value = "PCgetname(self)", argNames = "self" )
	public void checkGetname(TP self, JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";   
		for (int i=0; i<thisJoinPoint.getArgs().length ; i++) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError+=  thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError+=  null;
			}

		}
		if(caller.verifyRoleHierarchy(role.DefaultRole.class)){
 			return;
		}
		else
			throw new Exception("Role error: Role: "+ caller.getClass().getName()+ "\n In: "+ thisJoinPoint +"\n Attributes: "+argumentsInError);
	}




	/**
	 * The name argument is already in getArgs(), so it shows up in the error text whether or not
	 * it is null.
	 */
	@Before ( value = "PCsetname(self, name)", argNames = "self,name" )
	public void checkSetname(TP self, String name, JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";   
		for (int i=0; i<thisJoinPoint.getArgs().length ; i++) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError+=  thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError+=  null;
			}

		}
		if(caller.verifyRoleHierarchy(role.DefaultRole.class)){
 			return;
		}
		else
			throw new Exception("Role error: Role: "+ caller.getClass().getName()+ "\n In: "+ thisJoinPoint +"\n Attributes: "+argumentsInError);
	}




	@Before ( value = "PCgetTRCDefault(self)", argNames = "self" )
	public void checkGetTRCDefault(TP self, JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";   
		for (int i=0; i<thisJoinPoint.getArgs().length ; i++) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError+=  thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError+=  null;
			}

		}
		if(caller.verifyRoleHierarchy(role.DefaultRole.class)){
 			return;
		}
		else
			throw new Exception("Role error: Role: "+ caller.getClass().getName()+ "\n In: "+ thisJoinPoint +"\n Attributes: "+argumentsInError);
	}




	@Before ( value = "PCsetTRCDefault(self, TRCDefault)", argNames = "self,TRCDefault" )
	public void checkSetTRCDefault(TP self, trc.TRC TRCDefault, JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";   
		for (int i=0; i<thisJoinPoint.getArgs().length ; i++) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError+=  thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError+=  null;
			}

		}
		if(caller.verifyRoleHierarchy(role.DefaultRole.class)){
 			return;
		}
		else
			throw new Exception("Role error: Role: "+ caller.getClass().getName()+ "\n In: "+ thisJoinPoint +"\n Attributes: "+argumentsInError);
	}




	@Before ( value = "PCgetinitial(self)", argNames = "self" )
	public void checkGetinitial(TP self, JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";   
		for (int i=0; i<thisJoinPoint.getArgs().length ; i++) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError+=  thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError+=  null;
			}

		}
		if(caller.verifyRoleHierarchy(role.DefaultRole.class)){
 			return;
		}
		else
			throw new Exception("Role error: Role: "+ caller.getClass().getName()+ "\n In: "+ thisJoinPoint +"\n Attributes: "+argumentsInError);
	}




	@Before ( value = "PCsetinitial(self, initial)", argNames = "self,initial" )
	public void checkSetinitial(TP self, trc.TRC initial, JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";   
		for (int i=0; i<thisJoinPoint.getArgs().length ; i++) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError+=  thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError+=  null;
			}

		}
		if(caller.verifyRoleHierarchy(role.DefaultRole.class)){
 			return;
		}
		else
			throw new Exception("Role error: Role: "+ caller.getClass().getName()+ "\n In: "+ thisJoinPoint +"\n Attributes: "+argumentsInError);
	}




	/**
	 * Same steps as the other advice, but the role passed to verifyRoleHierarchy is
	 * TestSupervisor.
	 */
	@Before ( value = "PCsetDefault(self, pTRC)", argNames = "self,pTRC" )
	public void checkSetDefault(TP self, trc.TRC pTRC, JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";   
		for (int i=0; i<thisJoinPoint.getArgs().length ; i++) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError+=  thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError+=  null;
			}

		}
		// Changing this class here changes who may set a default without affecting the getters,
		// which keep DefaultRole.
		if(caller.verifyRoleHierarchy(role.TestSupervisor.class)){
 			return;
		}
		else
			throw new Exception("Role error: Role: "+ caller.getClass().getName()+ "\n In: "+ thisJoinPoint +"\n Attributes: "+argumentsInError);
	}




	/**
	 * Mirrors checkSetDefault, also requiring TestSupervisor, for the call that removes a default.
	 */
	@Before ( value = "PCunsetDefault(self, pTRC)", argNames = "self,pTRC" )
	public void checkUnsetDefault(TP self, trc.TRC pTRC, JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";   
		for (int i=0; i<thisJoinPoint.getArgs().length ; i++) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError+=  thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError+=  null;
			}

		}
		if(caller.verifyRoleHierarchy(role.TestSupervisor.class)){
 			return;
		}
		else
			throw new Exception("Role error: Role: "+ caller.getClass().getName()+ "\n In: "+ thisJoinPoint +"\n Attributes: "+argumentsInError);
	}




	/**
	 * A read of the modified default needs only DefaultRole, unlike the setDefault and
	 * unsetDefault calls.
	 */
	@Before ( value = "PCgetModifiedDefault(self)", argNames = "self" )
	public void checkGetModifiedDefault(TP self, JoinPoint thisJoinPoint) throws Exception {
		User caller = Env.getUsrRole();
		String argumentsInError = "";   
		for (int i=0; i<thisJoinPoint.getArgs().length ; i++) {
			if (thisJoinPoint.getArgs()[i] != null) {
				argumentsInError+=  thisJoinPoint.getArgs()[i].toString();
			} else {
				argumentsInError+=  null;
			}

		}
		if(caller.verifyRoleHierarchy(role.DefaultRole.class)){
 			return;
		}
		else
			throw new Exception("Role error: Role: "+ caller.getClass().getName()+ "\n In: "+ thisJoinPoint +"\n Attributes: "+argumentsInError);
	}





	/**
	 * Holds whatever postClinit threw during static initialization, so aspectOf can pass it on as
	 * the cause when no instance exists.
	 */
	private static Throwable initFailureCause;

	/**
	 * Set once by postClinit; it stays null only if that construction failed.
	 */
	public static TP_ACAspect perSingletonInstance;


	static {
		// Catching Throwable keeps a failed construction from aborting class initialization; the
		// failure is reported later by aspectOf.
		try {
			postClinit();
		} catch (Throwable theThrowable) {
			initFailureCause = theThrowable;
		}
	}

	/**
	 * Entry point for getting the advice instance; it never returns null.
	 */
	public static TP_ACAspect aspectOf() {
		if (perSingletonInstance == null) {
			// Reached only when postClinit failed, and the stored cause is attached to the
			// exception.
			throw new org.aspectj.lang.NoAspectBoundException("tp_TP_ACAspect", initFailureCause);
		}
		return perSingletonInstance;
	}

	/**
	 * Reports true exactly when aspectOf would return an instance rather than throw.
	 */
	public static boolean hasAspect() {
		if (perSingletonInstance != null) return true;
		return false;
	}

	/**
	 * Called only from the static initializer, so a single instance is created per loading of this
	 * class.
	 */
	private static void postClinit() {
		perSingletonInstance = new TP_ACAspect();
	}


}
