package oracle.help.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.URL;

/**
*
* Parser for Sitemaps.
*
*/

public class SitemapParser
{
    // HTML HELP TOKENS

    private static final String HHC_TOKEN_START         = "<";
    private static final String HHC_TOKEN_END           = ">";
    private static final String HHC_TOKEN_OBJECT        = "object";
    private static final String HHC_TOKEN_ENDOBJECT     = "/object";
    private static final String HHC_TOKEN_SUBTREE       = "ul";
    private static final String HHC_TOKEN_ENDSUBTREE    = "/ul";
    private static final String HHC_TOKEN_SITEMAP       = "text/sitemap";
    private static final String HHC_TOKEN_PARAM         = "param";
    /**
     * '=' is part of the word because parseHhc makes it a word char. This matches name="x" but not
     * name = "x", which splits into separate tokens.
     */
    private static final String HHC_TOKEN_PARAMNAME     = "name=";
    private static final String HHC_TOKEN_PARAMVALUE    = "value=";
    private static final String HHC_TOKEN_OBJTYPE       = "type=";

    // .HHC PARAMETER TYPES

    private static final String HHC_PARAM_NAME          = "name";
    private static final String HHC_PARAM_LOCAL         = "local";
    private static final String HHC_PARAM_KEYWORD       = "keyword";
    /**
     * Contains a space, so it can only match a quoted value.
     */
    private static final String HHC_PARAM_SECTION       = "section title";

    // STREAM TOKENIZER INSTANCE

    private StreamTokenizer _st;
    
    // HHK FLAG
    
    private boolean _isHhk = false;

    /**
    * Parses a local .HHC sitemap file into a Tree structure.
    * @param filename - path of the local .HHC sitemap file.
    * @param climbSubdirs - treat the file as a composite file,
    * and climb subdirectories referred to by the file to construct a
    * composite Tree. Set to false if you are unsure about this parameter.
    * @return the root node of the Tree.
    */

    public TreeRoot parseHhc(String filename, boolean climbSubdirs)
        throws FileNotFoundException, IOException {
        FileReader fr = new FileReader(filename);
        BufferedReader br = new BufferedReader(fr);

        return parseHhc(br, climbSubdirs);
    }

    /**
    * Parses a local .HHK index file into a Tree structure.
    * @param filename - path of the local .HHK index file.
    * @return the root node of the Tree.
    */

    public TreeRoot parseHhk(String filename)
        throws FileNotFoundException, IOException {
        FileReader fr = new FileReader(filename);
        BufferedReader br = new BufferedReader(fr);

        return parseHhk(br);
    }
    
    /**
    * Parses an .HHC sitemap file into a Tree structure.
    * @param url - URL of the .HHC sitemap file.
    * @param climbSubdirs - treat the file as a composite file,
    * and climb subdirectories referred to by the file to construct a
    * composite Tree. Set to false if you are unsure about this parameter.
    * @return the root node of the Tree.
    */

    public TreeRoot parseHhc(URL url, boolean climbSubdirs)
        throws IOException {
        return parseHhc(url.openStream(), climbSubdirs);
    }

    /**
    * Parses an .HHK index file into a Tree structure.
    * @param url - URL of the .HHK index file.
    * @return the root node of the Tree.
    */

    public TreeRoot parseHhk(URL url)
        throws IOException {
        return parseHhk(url.openStream());
    }

    /**
    * Parses an .HHC sitemap file into a Tree structure.
    * @param url - base URL; the sitemap is read from url + baseUrl, and url
    * becomes the base URL of the resulting tree.
    * @param baseUrl - location of the .HHC sitemap file relative to url.
    * @param climbSubdirs - treat the file as a composite file,
    * and climb subdirectories referred to by the file to construct a
    * composite Tree. Set to false if you are unsure about this parameter.
    * @return the root node of the Tree.
    */

    public TreeRoot parseHhc(URL url, String baseUrl, boolean climbSubdirs)
        throws IOException, MalformedURLException {

        return parseHhc(url.toString(), baseUrl, climbSubdirs);
    }

    /**
    * Parses an .HHC sitemap file into a Tree structure.
    * @param url - base URL; the sitemap is read from url + baseUrl, and url
    * becomes the base URL of the resulting tree.
    * @param baseUrl - location of the .HHC sitemap file relative to url.
    * @param climbSubdirs - treat the file as a composite file,
    * and climb subdirectories referred to by the file to construct a
    * composite Tree. Set to false if you are unsure about this parameter.
    * @return the root node of the Tree.
    */

    public TreeRoot parseHhc(String url, String baseUrl, boolean climbSubdirs)
        throws IOException, MalformedURLException {

        TreeRoot root = parseHhc((new URL(url + baseUrl)).openStream(), climbSubdirs);

        root.setBaseURL(url);
        return root;
    }

    /**
    * Parses an .HHK index file into a Tree structure.
    * @param url - base URL; the index is read from url + baseUrl, and url
    * becomes the base URL of the resulting tree.
    * @param baseUrl - location of the .HHK index file relative to url.
    * @return the root node of the Tree.
    */

    public TreeRoot parseHhk(URL url, String baseUrl)
        throws IOException, MalformedURLException {

        return parseHhk(url.toString(), baseUrl);
    }

    /**
    * Parses an .HHK index file into a Tree structure.
    * @param url - base URL; the index is read from url + baseUrl, and url
    * becomes the base URL of the resulting tree.
    * @param baseUrl - location of the .HHK index file relative to url.
    * @return the root node of the Tree.
    */

    public TreeRoot parseHhk(String url, String baseUrl)
        throws IOException, MalformedURLException {

        TreeRoot root = parseHhk((new URL(url + baseUrl)).openStream());

        root.setBaseURL(url);
        return root;
    }

    /**
     * Parses an .HHC sitemap file in the form of an input stream into a Tree structure.
     * @param is - InputStream to parse.
     * @param climbSubdirs - treat the file as a composite file,
     * and climb subdirectories referred to by the file to construct a
     * composite Tree. Set to false if you are unsure about this parameter.
     * @return the root node of the Tree.
     */

    public TreeRoot parseHhc(InputStream is, boolean climbSubdirs) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        return parseHhc(br, climbSubdirs);
    }

    /**
     * Parses an .HHK index file in the form of an input stream into a Tree structure.
     * @param is - InputStream to parse.
     * @return the root node of the Tree.
     */

    public TreeRoot parseHhk(InputStream is)
    throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        
        return parseHhk(br);
    }
    
    /**
     * Parses an .HHK index file in the form of a buffered Reader into a Tree structure.
     * @param reader - Reader to parse.
     * @return the root node of the Tree.
     */
    
    public TreeRoot parseHhk(Reader reader)
    throws IOException {
    	// The flag and _st live on the instance, so one SitemapParser must not run two parses at
    	// once. The flag is cleared even on exceptions. While it is set, ul tags are ignored, so
    	// every index object lands under the root.
    	_isHhk = true;
    	
    	try {
    	    return parseHhc(reader, false);
    	} finally {
    	    _isHhk = false;
    	}
    }    

    /**
     * Parses an .HHC sitemap file in the form of a buffered Reader into a Tree structure.
     * @param reader - Reader to parse.
     * @param climbSubdirs - treat the file as a composite file,
     * and climb subdirectories referred to by the file to construct a
     * composite Tree. Set to false if you are unsure about this parameter.
     * @return the root node of the Tree.
     */

    public TreeRoot parseHhc(Reader reader, boolean climbSubdirs)
    throws IOException {
        // HINT: we are treating "/" as a part of a word to allow for relative
        // URLs, as well as "=" for "text/sitemap".

        // GRACEFUL RECOVERY: ignore TOKENS we don't recognize.

        // PARSE INTO ROOT TABLE OF CONTENTS.

        // Start a tokenizer, and hack it so it won't screw us up.

        _st = new StreamTokenizer(reader);
        // By default '/' starts a comment to end of line. As a word char it keeps "/object",
        // "/ul", "text/sitemap" and paths like "a/b.htm" as single words.
        _st.wordChars('/', '/');
        // Keeps "name=", "value=" and "type=" as single words that match the HHC_TOKEN constants.
        _st.wordChars('=', '=');
        _st.wordChars('0', '9');

        // Lock it so we won't screw it up.

        _st.quoteChar('"');
        // Single quote is a quote char by default. Here it is an ordinary one-char token, so
        // single-quoted values split into words.
        _st.ordinaryChar('\'');

        TreeRoot root = new TreeRoot(climbSubdirs);
        TreeNode currentNode = root;

        // Read tokens until we run out.

        for (String line = _readToken(); line != null; line = _readToken()) {

            // Check for balanced token.

            if (line.equals(HHC_TOKEN_START)) {
                // Only the word right after "<" decides the tag. Other tags, such as li, are
                // passed over.
                line = _readToken();

                // New object.

                if (line.equalsIgnoreCase(HHC_TOKEN_OBJECT)) {
                    _readObject(currentNode);
                }

                // Sub-topic

                else if (line.equalsIgnoreCase(HHC_TOKEN_SUBTREE) && !_isHhk) {
                    // "<ul>" nests under the most recently added child. With no child yet, the
                    // level is unchanged.
                    if (currentNode.numChildren() > 0) {
                        currentNode = currentNode.getChild(currentNode.numChildren() - 1);
                    }
                }

                // Hit the end of a sub-topic

                else if (line.equalsIgnoreCase(HHC_TOKEN_ENDSUBTREE) && !_isHhk) {
                    // "</ul>" climbs one level but never above the root.
                    if (currentNode.getParent() != null) {
                        currentNode = currentNode.getParent();
                    }
                }
            }
        }

        return root;
    }

    /**
     * Read in and process an object into the current TreeNode.
     *
     * @param currentNode the current parent TreeNode to add this child to.
     */

    private void _readObject(TreeNode currentNode)
        throws IOException {
        // Reads one object whose "<" and "object" are already consumed. currentNode is a local
        // copy, so nesting made here holds only within this object, and the caller stays at its
        // own level.
        String tocLabel = null;
        String tocURL = null;
        String tocTag = null;
        boolean isTOCEntry = false;
        boolean wroteEntry = false;

        // Check it is a sitemap!

        for (String line = _readToken(); !line.equals(HHC_TOKEN_END); line = _readToken()) {
            // Scans the object tag's attributes up to ">". An object with no type= is treated as a
            // sitemap. One with another type returns here, and parseHhc then reads its params as
            // unknown tags and ignores them.
            if (line.equals(HHC_TOKEN_OBJTYPE)) {
                line = _readToken();

                if (!line.equalsIgnoreCase(HHC_TOKEN_SITEMAP)) {
                    return;
                }
            }
        }

        // SCAN UNTIL /OBJECT.

        for (String line = _readToken(); true; line = _readToken()) {

            // Check for start of TOKEN

            if (line.equals(HHC_TOKEN_START)) {
                line = _readToken();

                // Read in TOKEN

                if (line.equalsIgnoreCase(HHC_TOKEN_ENDOBJECT)) {
                    break;
                }

                // New parameter, add to TreeNode table

                else if (line.equalsIgnoreCase(HHC_TOKEN_PARAM)) {
                    String par = null;
                    String val = null;

                    // Only name= and value= are kept; a param lacking either is dropped.
                    for (line = _readToken(); !line.equals(HHC_TOKEN_END); line = _readToken()) {
                        if (line.equalsIgnoreCase(HHC_TOKEN_PARAMNAME)) {
                            par = _readToken();
                        } else if (line.equalsIgnoreCase(HHC_TOKEN_PARAMVALUE)) {
                            val = _readToken();
                        }
                    }

                    if (par == null || val == null) {
                        continue;
                    }

                    // A Name that arrives while an earlier Name is still pending turns the pending
                    // one into a branch and nests later entries under it. E.g. Name=A, Name=B,
                    // Local=b.htm gives A with child B (b.htm).
                    if (par.equalsIgnoreCase(HHC_PARAM_NAME)) {
                        // Flush the last entry into the TOC

                        if (tocLabel != null) {
                            isTOCEntry = true;
                            tocTag = tocLabel;
                        }

                        // Write the last TreeNode to the TOC

                        if (isTOCEntry && tocTag != null) {
                            TreeNode node = new TreeNode(tocTag);
                        	currentNode.addChild(node);
                            currentNode = node;
                            tocTag = null;
                        }

                        tocLabel = val;
                    } else if (par.equalsIgnoreCase(HHC_PARAM_LOCAL)) {
                        tocURL = val;

                        // Add TOC leaf

                        if (isTOCEntry) {
                            // Both branches clear the pending pair, so each Local uses up one
                            // label.
                            if (tocTag != null) {
                            	currentNode.addChild(new TreeNode(tocTag, tocURL));
                                tocTag = null;
                                tocURL = null;
                            } else if (tocLabel != null) {
                            	currentNode.addChild(new TreeNode(tocLabel, tocURL));
                                tocLabel = null;
                                tocURL = null;
                            }
                        } else if (wroteEntry && tocLabel != null) {
                            TreeNode node = new TreeNode(tocLabel, tocURL);
                        	currentNode.addChild(node);
                            tocLabel = null;
                            tocURL = null;
                        }
                    } else if (par.equalsIgnoreCase(HHC_PARAM_KEYWORD)) {
                        // Keyword=K, Name=N, Local=n.htm gives branch K with leaf N (n.htm).
                        // Further Name/Local pairs become more leaves under K.
                        tocTag = val;
                        isTOCEntry = true;
                    } else if (par.equalsIgnoreCase(HHC_PARAM_SECTION)) {
                        // The first section title turns the pending Name into a branch node
                        // (labelled null if there is none) and becomes the pending label. Later
                        // titles only replace the label, and each following Local adds it as a
                        // leaf.
                        if (!wroteEntry) { // create a new section
                            TreeNode node = new TreeNode(tocLabel);
                        	currentNode.addChild(node);
                            tocLabel = val;
                            currentNode = node;
                            wroteEntry = true;
                        } else {
                            tocLabel = val;
                        }
                    }
                }
            }
        }

        // A plain entry: add it once we reach </object>.

        if (tocLabel != null && !isTOCEntry && !wroteEntry) {
            TreeNode node;
            if (tocURL == null)
                node = new TreeNode(tocLabel);
            else
                node = new TreeNode(tocLabel, tocURL);
        	currentNode.addChild(node);
        }
    }

    /**
     * Reads in the next token from the tokenizer and returns it as a String.
     *
     * @return the String form of the next token, or <B>NULL</B> if the next
     * token could not be found (reached end).
     */

    private String _readToken() throws IOException {
        int token = _st.nextToken();
        switch (token) {
            case StreamTokenizer.TT_EOL    :
                return "\n";

            case StreamTokenizer.TT_EOF    :
                return null;

            case StreamTokenizer.TT_WORD   :
            case '\"'     :
                // A quoted value is returned without its quotes, so "x" and x read the same.
                return _st.sval;

            default               :
                // Ordinary chars such as '<', '>' and '\'' come back as one-character strings,
                // compared against HHC_TOKEN_START and HHC_TOKEN_END.
                return (new StringBuffer()).append((char)token).toString();
        }
    }

    public static void main(String[] args) {
        SitemapParser hhcParser = new SitemapParser();

        try {
            // args[0] is a local file path, parsed without climbing subdirectories.
            TreeRoot root = hhcParser.parseHhc(args[0], false);
            root.printTree();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
