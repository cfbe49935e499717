/*
 * Lowest role in the chain: a User that adds only its constructor.
 */
package role;

public class DefaultRole extends user.User {
	public DefaultRole(String aName)
	{
		super(aName);
	}
}
