/*
 * Highest role: as a TestSupervisor subclass, it passes checks for every role.
 */
package role;

public class TestAdministrator extends TestSupervisor {
	public TestAdministrator(String aName)
	{
		super(aName);
	}
}
