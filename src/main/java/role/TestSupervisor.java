/*
 * Third role: it also passes TestOperator and DefaultRole checks.
 */
package role;

public class TestSupervisor extends TestOperator {
	public TestSupervisor(String aName)
	{
		super(aName);
	}
}
