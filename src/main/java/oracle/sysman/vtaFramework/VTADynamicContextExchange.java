/*
 * Stores context values under string keys in one static Hashtable, so every instance reads and
 * writes the same entries; add refuses to overwrite an existing key, while reset replaces a value
 * unconditionally.
 */
package oracle.sysman.vtaFramework;

import java.util.Hashtable;

import oracle.sysman.vxx.vxxn.VxxnMessage;

////////////////////////////////////////////////////////////////////////////////
// A shared Hashtable holding exactly one value for each piece of data.
////////////////////////////////////////////////////////////////////////////////
class VTADynamicContextExchange
{
    static Hashtable table = new Hashtable();

    public synchronized void add(String key, Object value) throws VTADcxAddException
    {
        // A key already present raises VTADcxAddException, whose message is the key followed by
        // the looked-up text, and the old value stays in place.
        if (table.containsKey(key))
            throw new VTADcxAddException(
                key + getMessage("1000"));
        else
            table.put(key,value);
    }

    public synchronized Object get(String key)
    {
        // Returns null when the key was never added.
        return table.get(key);
    }

    public synchronized void reset(String key, Object value)
    {
        table.remove(key);
        table.put(key,value);
    }

    private synchronized String getMessage(String their_id)
    {
        VxxnMessage vm = new VxxnMessage("Vta");
        return vm.getMessage(their_id,false);
    }
}
