/*
 * Second role: a DefaultRole, so it also passes DefaultRole checks.
 */
package role;

public class TestOperator extends DefaultRole {
	public TestOperator(String aName)
	{
		super(aName);
	}
}
