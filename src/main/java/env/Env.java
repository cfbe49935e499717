package env;

/**
 * The environment of the run: holds the current user, whose role every access-control advice
 * checks.
 */
public class Env {
	/**
	 * Static, so there is exactly one current user for the whole run.
	 */
	private static user.User usrRole;

	public static user.User getUsrRole()
	{
		return usrRole;
	}
	public static void setUsrRole(user.User aUsrRole)
	{
		usrRole = aUsrRole;
	}
}
