/*
 * Instantiable EVLEDEX subtype adding nothing beyond a constructor that calls super.
 */
package evledex;

public class EVLEDEXConcrete extends EVLEDEX{
	public EVLEDEXConcrete() throws Exception {
		super();
	}
}
