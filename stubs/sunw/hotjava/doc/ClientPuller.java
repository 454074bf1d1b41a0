/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.doc;

import java.net.URL;

/** Client pull: after a delay, shows the target document in the panel. */
public class ClientPuller extends Thread {
    private MasterDocumentPanel master;
    private DocumentPanel panel;
    private URL src;
    private String target;
    private int delay;

    public ClientPuller(MasterDocumentPanel master, DocumentPanel panel,
			URL src, String target, int delaySeconds) {
	this.master = master;
	this.panel = panel;
	this.src = src;
	this.target = target;
	this.delay = delaySeconds;
    }

    public void run() {
	try {
	    Thread.sleep(delay * 1000L);
	    master.push(panel, new URL(src, target), src);
	} catch (Exception e) {
	    System.err.println("Client-pull: " + e);
	}
    }
}
