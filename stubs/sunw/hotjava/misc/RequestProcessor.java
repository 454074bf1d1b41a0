/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.misc;

/** Runs requests later, on a thread of their own. */
public class RequestProcessor {
    public interface Request {
	public void execute();
    }

    public static void postRequest(final Request r, final int delayMs) {
	Thread t = new Thread("RequestProcessor") {
	    public void run() {
		try {
		    Thread.sleep(delayMs);
		} catch (InterruptedException e) {
		}
		r.execute();
	    }
	};
	t.setDaemon(true);
	t.start();
    }
}
