package oracle.help.util;

import java.io.FileWriter;
import java.io.IOException;

/**
*
* This class reads a .hhc file and creates a (pseudo-Oracle style) .TOC file
* from it.
*
*/

public class SitemapToTOC {
    
    /**
    * Main method to run the bloody thing.
    */
    public static void main(String[] args) {
        if (args.length != 2) {
            System.out.println("Usage : SitemapToTOC <HHCfilename> <TOCfilename>");
            System.out.println("Ex : SitemapToTOC discoverer.hhc discoverer.toc");
            System.exit(0);
        }
        
        // readParser returns null when parsing fails, after printing the stack trace.
        TreeRoot root = readParser(args[0]);
        writeTOC(root, args[1]);
    }
   
    /**
    * Parses the sitemap into a tree.
    * @param filename - name of the .hhc file to parse.
    * @return the root TreeNode.
    */
    
    public static TreeRoot readParser(String filename) {
        SitemapParser parser = new SitemapParser();
        TreeRoot root = null;
        
        // Parse the .hhc into a tree.
        
        try {
            root = parser.parseHhc(filename, false);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return root;
    }
    
    /**
    * Writes the hhc tree into a (pseudo-Oracle style) .TOC format file.
    * @param root the root of the Tree to write out.
    * @param toc the filename of the .TOC file to create.
    */
    
    public static void writeTOC(TreeRoot root, String toc) {
        // The file is written in the platform default encoding.
        try {
            // Open a file writer for the TOC.
            
            FileWriter fw = new FileWriter(toc);
            
            // Read all levels writing out the nodes as we go.
            
            for (int i = 0 ; i < root.numChildren() ; i++) {
                // The root itself is not written; its children start at level 1.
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
    * Writes a node to the fw FileWriter as specified by the .TOC format. Recursively calls
    * itself to emulate the Tree.
    */

    public static void writeNode(TreeNode node, FileWriter fw, int level) throws IOException {
        StringBuffer sb = null;
        
        // LEAF NODE
        
        if (node.numChildren() == 0) {
            // A node with no children is a leaf, e.g. "2|LEAF||Start|start.htm|HTML". Label and
            // URL are written as they are: a '|' inside them is not escaped, and a null appears as
            // "null".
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
            // Any node with children is a branch, e.g. "1|BRANCH||Intro", and its own URL is not
            // written.
            sb = new StringBuffer(Integer.toString(level));
            sb.append("|BRANCH||");
            sb.append(node.getLabel());
            
            fw.write(sb.append("\n").toString());
        
            for (int i = 0 ; i < node.numChildren() ; i++) {
                // Children follow their branch line one level deeper, so the output is a
                // depth-first walk.
                writeNode(node.getChild(i), fw, level + 1);
            }
        }
    }

}
