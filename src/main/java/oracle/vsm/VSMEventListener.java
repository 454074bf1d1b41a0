/*
 * Callback interface that receives each VSMEvent a component or frame dispatches.
 */
package oracle.vsm;

import java.util.EventListener;

public interface VSMEventListener extends EventListener {
	public void vsmAction(VSMEvent e);
}
