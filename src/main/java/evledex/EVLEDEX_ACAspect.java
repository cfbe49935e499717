/*
 * Enforces role checks on EVLEDEX before an EVLEDEX constructor body runs and before getname or
 * setname is called. The advice reads the current user from Env and lets the operation proceed
 * only when that user passes verifyRoleHierarchy with DefaultRole. Otherwise it throws an
 * Exception naming the user's class, the join point and the call's arguments. The three advices
 * share the same check and differ only in the pointcut they bind to. The static initializer builds
 * the single aspect instance that aspectOf hands out.
 */
package evledex;

import env.Env;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

import role.DefaultRole;

import user.User;

@Aspect
public class EVLEDEX_ACAspect {
    
    @Pointcut(value = "(this(obj) && execution(evledex.EVLEDEX.new(..)))", argNames = "obj") 
    void PCTROSI(EVLEDEX obj) {
    }

    /**
     * Matches call sites rather than method execution, so the check runs in the caller's woven
     * code.
     */
    @Pointcut(value="(call(java.lang.String evledex.EVLEDEX.getname()) && target(self))", argNames = "self")
    void PCgetname(EVLEDEX self) {
    }

    @Pointcut(value="(call(void evledex.EVLEDEX.setname(java.lang.String)) && (target(self) && args(name)))", argNames = "self,name")
    void PCsetname(EVLEDEX self, String name) {
    }

    /**
     * Runs before each EVLEDEX constructor body, so a failed check stops the object from being
     * initialized.
     */
    @Before(value = "PCTROSI(self)", argNames = "self")
    public void checkRoleConstructor(EVLEDEX self, JoinPoint thisJoinPoint) throws Exception {
        // Roles allowed to access constructor
        User caller = Env.getUsrRole();
        String att = "";
        // Joins argument strings with no separator, and a null argument appears as the text null.
        // A constructor with no arguments leaves att empty.
        for(int i=0; i<thisJoinPoint.getArgs().length; i++) if (thisJoinPoint.getArgs()[i] != null ) att += thisJoinPoint.getArgs()[i].toString(); else att += thisJoinPoint.getArgs()[i];
        if (caller.verifyRoleHierarchy(DefaultRole.class)) return;    
        throw new Exception("Role error: Role: "+caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + att);
    }

    @Before(value = "PCgetname(self)", argNames = "self")
    public void checkRoleGetname(EVLEDEX self, JoinPoint thisJoinPoint) throws Exception {
        // Roles allowed to access getname
        User caller = Env.getUsrRole();
        String att = "";
        for(int i=0; i<thisJoinPoint.getArgs().length; i++) if (thisJoinPoint.getArgs()[i] != null ) att += thisJoinPoint.getArgs()[i].toString(); else att += thisJoinPoint.getArgs()[i];
        if (caller.verifyRoleHierarchy(DefaultRole.class)) return;    
        throw new Exception("Role error: Role: "+caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + att);
    }

    @Before(value = "PCsetname(self, name)", argNames = "self,name")
    public void checkRoleSetname(EVLEDEX self, String name, JoinPoint thisJoinPoint) throws Exception {
        // Roles allowed to access setname
        User caller = Env.getUsrRole();
        String att = "";
        // For setname("a") att becomes a, and for setname(null) it becomes null.
        for(int i=0; i<thisJoinPoint.getArgs().length; i++) if (thisJoinPoint.getArgs()[i] != null ) att += thisJoinPoint.getArgs()[i].toString(); else att += thisJoinPoint.getArgs()[i];
        if (caller.verifyRoleHierarchy(DefaultRole.class)) return;    
        throw new Exception("Role error: Role: "+caller.getClass().getName() + "\n In: " + thisJoinPoint + "\n Attributes: " + att);
    }
	private static Throwable initFailureCause;
	public static EVLEDEX_ACAspect perSingletonInstance;

	static  {
		// A failure is stored rather than rethrown, so class loading succeeds and aspectOf reports
		// the cause later.
		try { initSingleton(); } catch (Throwable t) { initFailureCause = t; }
	} 

	public static EVLEDEX_ACAspect aspectOf() {
		// Passes along any stored initializer failure as the cause.
		if (perSingletonInstance == null) { throw new NoAspectBoundException("evledex_EVLEDEX_ACAspect",initFailureCause); }
		return perSingletonInstance;
	}

	public static boolean hasAspect() { 
		return perSingletonInstance != null; 
	}

	private static void initSingleton() { 
		perSingletonInstance = new EVLEDEX_ACAspect(); 
	}
}
