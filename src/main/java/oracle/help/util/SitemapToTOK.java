package oracle.help.util;

import java.io.FileWriter;
import java.io.IOException;

/**
*
* This class reads an .HHK file and creates a (pseudo-Oracle style) .TOK file
* from it.
*
*/

public class SitemapToTOK {
    
    /**
    * Main method to run the bloody thing.
    */
    public static void main(String[] args) {
        if (args.length != 2) {
            System.out.println("Usage : SitemapToTOK <HHKfilename> <TOKfilename>");
            System.out.println("Ex : SitemapToTOK discoverer.hhk discoverer.tok");
            System.exit(0);
        }
        
        // readParser returns null when parsing fails, after printing the stack trace.
        TreeRoot root = readParser(args[0]);
        writeTOK(root, args[1]);
    }
   
    /**
    * Parses the index into a tree.
    * @param filename - name of the .hhk file to parse.
    * @return the root TreeNode.
    */
    
    public static TreeRoot readParser(String filename) {
        SitemapParser parser = new SitemapParser();
        TreeRoot root = null;
        
        // Parse the .hhk into a tree.
        
        try {
            // parseHhk ignores ul tags, so nesting comes only from keyword entries.
            root = parser.parseHhk(filename);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return root;
    }
    
    /**
    * Writes the hhk tree into a (pseudo-Oracle style) .TOK format file.
    * @param root the root of the Tree to write out.
    * @param tok the filename of the .TOK file to create.
    */
    
    public static void writeTOK(TreeRoot root, String tok) {
        try {
            // Open a file writer for the TOK.
            
            FileWriter fw = new FileWriter(tok);
            
            // Read all levels writing out the nodes as we go.
            
            for (int i = 0 ; i < root.numChildren() ; i++) {
                // The root is not written. A keyword becomes a level-1 branch, and its Name/Local
                // pairs become level-2 leaves.
                writeNode(root.getChild(i), fw, 1);
            }
            
            // Flush and close.
            
            fw.flush();
            fw.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
    * Writes a node to the fw FileWriter as specified by the .TOK format. Recursively calls
    * itself to emulate the Tree.
    */

    public static void writeNode(TreeNode node, FileWriter fw, int level) throws IOException {
        StringBuffer sb = null;
        
        // LEAF NODE
        
        if (node.numChildren() == 0) {
            // Leaf line, e.g. "2|LEAF||Start|start.htm|HTML". A '|' in label or URL is not
            // escaped, and a null appears as "null".
            sb = new StringBuffer(Integer.toString(level));
            sb.append("|LEAF||");
            sb.append(node.getLabel());
            sb.append("|");
            sb.append(node.getUrl());
            sb.append("|HTML");
            
            fw.write(sb.append("\n").toString());
        }
        
        // DIRECTORY NODE
        
        else {
            sb = new StringBuffer(Integer.toString(level));
            sb.append("|BRANCH||");
            sb.append(node.getLabel());
            
            fw.write(sb.append("\n").toString());
        
            for (int i = 0 ; i < node.numChildren() ; i++) {
                // Children follow their branch line one level deeper, in depth-first order.
                writeNode(node.getChild(i), fw, level + 1);
            }
        }
    }

}
