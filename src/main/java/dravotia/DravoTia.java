/*
 * Two constants plus helpers to list their names and look one up by name.
 */
package dravotia;

public enum DravoTia { Private, Global;
   public static String[] enumsToStringArray() {
      String[] results = new String[values().length];
      int count=0;
      for (DravoTia type: values()) results[count++] = type.toString();
      return results;
   }
   
	public static DravoTia verifyDravoTia(String strType) {
		// Case-sensitive; unmatched names yield null.
		for (DravoTia type: values()) if(strType.equals(type.toString())) return type;
		return null;
	}
   
}
