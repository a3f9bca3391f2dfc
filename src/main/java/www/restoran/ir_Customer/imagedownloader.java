/*
 * Holds only an empty process-globals sub, so this module keeps no state.
 */
package www.restoran.ir_Customer;

public class imagedownloader
{
public static String  _process_globals() throws Exception{
return "";
}
}
