/*
 * Holds properties tied to a file name: the constructor can fill them from a stream, put and
 * remove set the changed flag, and save writes only when that flag is true. A save goes to a
 * temporary file that is then renamed over the original. In bean mode load reads the name as a
 * class resource instead of a file. A failed write is reported once through getSaveErrorMessage.
 */
package sunw.hotjava.misc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Properties;

/**
 * Class for properties that are stored to/retrieved from a file.
 * When someone says "save()" and nothing has changed, nothing is done.
 */

public class PersistentProperties extends Properties
                                  implements BrowserProperties, Serializable {

    private String filename;
    private boolean hadError = false;
    private boolean firstLoad = true;
    private boolean changed = false;

    public PersistentProperties(String filename, InputStream in)
	throws IOException {
	this.filename = filename;
	if (in != null)
	    this.load(in);
	firstLoad = false;

    }

    /**
     * Returns true only after a readable file has been loaded; resource loading, an unreadable
     * file and an IOException all return false.
     */
    public boolean load() {
	try {
	    if( !sunw.hotjava.misc.Globals.isBean ) {

		File prop_file = new File(filename);

		if( prop_file.canRead() ) {
		    InputStream in =
			new BufferedInputStream(new FileInputStream(
				      prop_file.getPath()));
		    this.load(in);
		    return true;
		}
	    }
	    else {

		InputStream in = getClass().getResourceAsStream(filename);
		if (in != null)
		    this.load(in);

	    }
	    
	} catch (IOException ignored) {
	    return false;
	}
	return false;
    }

    public boolean save () {

	if(changed) {
	    try {

		// Writing to filename.new first leaves the current file untouched if the write fails.
		File tmp_file = new File(filename + ".new");

		OutputStream out = new BufferedOutputStream(
						    new FileOutputStream(tmp_file) );
		((Properties) this).save(out, null);
		out.flush();
		out.close();

		File cur_file = new File(filename);

		// If the direct rename fails, move the current file aside first.
		if (!tmp_file.renameTo(cur_file)) {
		    // The fallback deletes any stale .old file, moves the current file aside and then
		    // moves the new file in. The .old copy is deleted only after that succeeds; otherwise
		    // it remains as the last good file.
		    File old_file = new File(filename + ".old");
		    old_file.delete();
		    if (cur_file.renameTo(old_file)) {
			if (tmp_file.renameTo(cur_file)) {
			    old_file.delete();
			}
			else {
			    // Tough luck
			    System.out.println("ERROR:Rename properties, subatomic Failed!!");
			    return false;
			}
		    }
		    else {
			// Tough luck
			System.out.println("ERROR:Rename properties, subatomic Failed!!");
			return false;

		    }

		}
		
		return true;
	    } catch (IOException e) {
		System.out.println("Error on saving properties <" + filename
				   + "> :" + e);
		hadError = true;
		return false;
	    }
	}
	// A save with no changes returns false, so EditorProperties.save moves on to the next set.
	return false;
    }

    public Object put(Object key, Object value) {

	changed = true;
	return super.put(key, value);
    }

    public String getSaveErrorMessage() {
	if (hadError) {
	    // Resetting the flag means each failure is reported only once, and the file name is what
	    // gets returned.
	    hadError = false;
	    return filename;
	} else
	    return null;
    }

    public Object remove(Object key) {

	changed = true;
	return super.remove(key);
    }

    public boolean isChanged() {

	return changed;
    }
}
