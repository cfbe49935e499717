package user;

/**
 * A user of the program; its class is its role.
 */
public class User {
	/**
	 * JFrmNewTRC saves this as the owner of a TRC it creates.
	 */
	public String name;

	public User(String aName)
	{
		name = aName;
	}
	/**
	 * True when this user's role is the given role or one below it in the role chain.
	 */
	public boolean verifyRoleHierarchy(Class<?> role)
	{
		// For example, a TestSupervisor passes for TestOperator but not for TestAdministrator.
		return role.isInstance(this);
	}
}
