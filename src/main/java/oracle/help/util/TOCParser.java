/*
 * Reads a pipe-delimited outline one line at a time and builds a TreeRoot tree of labelled nodes,
 * in which leaf lines also carry a URL. Every overload funnels into parseTOC(BufferedReader,
 * boolean). File paths, URLs and streams are wrapped in readers first, and the base-URL overloads
 * open base plus path, then record the base on the returned root. The parseTOK overloads set an
 * instance flag that keeps label whitespace and turn off hashing.
 */
package oracle.help.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * This class parses a Table of Contents (TOC) or Table of Keywords (TOK) file
 * and builds an n-ary tree structure, with data in the tree nodes associating
 * the label text with a URL.
 *
 * This class assumes that the child nodes of each branch of the tree appear
 * in contiguous lines of the file.  The tree is returned.
 *
 */
public class TOCParser
{
  /**
   * Set only by parseTOK and never cleared, so once a TOK parse has run, later parses on the same
   * instance also keep labels untrimmed.
   */
  private boolean _isTOK = false;

  public TreeRoot parseTOC(String filePath, boolean hashTheTree)
       throws FileNotFoundException, IOException
  {
    FileReader file = new FileReader(filePath);
    return parseTOC(new BufferedReader(file),hashTheTree);
  }

  public TreeRoot parseTOK(String filePath)
         throws FileNotFoundException, IOException
  {
    FileReader file = new FileReader(filePath);
    return parseTOK(new BufferedReader(file));
  }

  public TreeRoot parseTOC(URL url,boolean hashTheTree)
         throws IOException
  {
    return parseTOC(url.openStream(),hashTheTree);
  }

  public TreeRoot parseTOK(URL url)
         throws IOException
  {
    return parseTOK(url.openStream());
  }

  public TreeRoot parseTOC(URL url,String filePath,boolean hashTheTree)
       throws IOException, MalformedURLException
  {
    return parseTOC(url.toString(),filePath,hashTheTree);
  }

  public TreeRoot parseTOC(String strURL,String filePath,
                           boolean hashTheTree)
         throws IOException, MalformedURLException
  {
    URL tocURL = new URL(strURL+filePath);
    TreeRoot root=parseTOC(tocURL.openStream(),hashTheTree);
    root.setBaseURL(strURL);
    return root;
  }

  public TreeRoot parseTOK(URL url,String filePath)
         throws IOException, MalformedURLException
  {
    return parseTOK(url.toString(),filePath);
  }

  public TreeRoot parseTOK(String strURL,String filePath)
         throws IOException, MalformedURLException
  {
    URL tocURL = new URL(strURL+filePath);
    TreeRoot root = parseTOK(tocURL.openStream());
    root.setBaseURL(strURL);
    return root;
  }

  public TreeRoot parseTOC(InputStream stream,boolean hashTheTree)
         throws IOException
  {
    return parseTOC(new BufferedReader(new InputStreamReader(stream)),
                    hashTheTree);
  }

  public TreeRoot parseTOK(InputStream stream)
         throws IOException
  {
    return parseTOK(new BufferedReader(new InputStreamReader(stream)));
  }

  public TreeRoot parseTOK(BufferedReader reader)
  {
    _isTOK = true;
    // TOK trees are always built without the hash table.
    return parseTOC(reader,false);
  }

  public TreeRoot parseTOC(BufferedReader reader,boolean hashTheTree)
  {
    // current is the node new entries join, and prevLevel is the level of the last accepted line;
    // starting at 0 means only level 0 or 1 can be accepted first.
    TreeRoot root = new TreeRoot(hashTheTree);
    TreeNode current = root;
    int prevLevel = 0;
    String curLine;

    while (true)
    {
      try
      {
        curLine = reader.readLine();
      }
      catch (IOException e)
      {
        // A read error is treated as end of input, so the tree built so far is returned.
        e.printStackTrace();
        curLine = null;
      }

      if (curLine == null)
      {
        break;
      }

      if (curLine.length() == 0 || curLine.charAt(0) == '#')
      {
        continue;
      }

      // Delimiters are returned as tokens, so each "|" can be checked; a valid leaf line looks
      // like "1|LEAF|x|Intro|intro.html".
      StringTokenizer tokenizer = new StringTokenizer(curLine,"|",true);
      int level;

      try
      {
        // A missing or non-numeric level throws and the line is skipped.
        level = Integer.parseInt(tokenizer.nextToken().trim());
        if (!tokenizer.nextToken().trim().equals("|"))
        {
          continue;
        }
      }
      catch (Exception e2)
      {
        continue;
      }

      TreeNode node = _parseLine(tokenizer);

      if (node == null)
      {
        continue;
      }

      if (level == prevLevel)
      {
        current.addChild(node);
      }
      else if (level == prevLevel+1)
      {
        // One level deeper descends into the most recently added child; if current has none, the
        // node is added to current itself.
        if (current.numChildren() > 0)
        {
          current = current.getChild(current.numChildren()-1);
        }
        current.addChild(node);
      }
      else if (level < prevLevel)
      {
        // Climb one parent per level dropped, e.g. going from 3 to 1 calls getParent twice.
        for (int i=prevLevel; i>level; i--)
        {
          current = current.getParent();
        }
        current.addChild(node);
      }
      else    // Parse error
      {
        // A jump of two or more levels deeper drops the line and leaves prevLevel unchanged.
        continue;
      }
      prevLevel = level;
    }
    return root;
  }

  /**
   * Consumes the tokens after the level field and returns null for an unknown row type, a
   * misplaced separator or a missing token, since NoSuchElementException is caught below.
   */
  private TreeNode _parseLine(StringTokenizer tokenizer)
  {
    TreeNode node = null;
    String label, url;
    Object clientData=null;

    try
    {
      String rowType = tokenizer.nextToken().trim();

      if (!tokenizer.nextToken().trim().equals("|"))
      {
        return null;
      }

      if (rowType.equals(TOC_LINE_BRANCH))
      {
        // The field after the type may be empty or hold one token, and its content is ignored; the
        // second nextToken runs only when the first was not a separator.
        if (tokenizer.nextToken().trim().equals("|") ||
            tokenizer.nextToken().trim().equals("|"))
        {
          if (_isTOK == true)
          {
            label = tokenizer.nextToken();
          }
          else
          {
            label = tokenizer.nextToken().trim();
          }
          node = new TreeNode(label);
        }
        else
        {
          return null;
        }
      }
      else if (rowType.equals(TOC_LINE_LEAF))
      {
        if (tokenizer.nextToken().trim().equals("|") ||
            tokenizer.nextToken().trim().equals("|"))
        {
          if (_isTOK == true)
          {
            label = tokenizer.nextToken();
          }
          else
          {
            label = tokenizer.nextToken().trim();
          }

          if (!tokenizer.nextToken().trim().equals("|"))
          {
            return null;
          }

          // Tokens after the URL, if any, are ignored.
          url = tokenizer.nextToken().trim();
          node = new TreeNode(label,url);
        }
        else
        {
          return null;
        }
      }
    }
    catch (Exception exception)
    {
      node = null;
    }

    return node;
  }

  private static final String TOC_LINE_BRANCH = "BRANCH";
  private static final String TOC_LINE_LEAF = "LEAF";
}
