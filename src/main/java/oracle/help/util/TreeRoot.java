package oracle.help.util;

import oracle.help.HelpBook;

/**
 * This class extends TreeNode to add additional functionality to the root of
 * a tree.
 *
 *
 */

public class TreeRoot extends TreeNode
{
/**
 * Default constructor for a tree root node.
 */
  public TreeRoot()
  {
    this(false);
  }

/**
 * Constructor for a tree root node.  The boolean value passed in indicates
 * whether the tree should maintain a hash table of all of the nodes 
 * so that nodes can be retrieved rapidly by name.
 *
 * @param hashAllNodes If true, the tree will maintain a hash table.
 */
  public TreeRoot(boolean hashAllNodes)
  {
    if (hashAllNodes == true)
    {
      // 511 buckets, each one a chain linked through the nodes' next pointers. Without hashing the
      // table stays null, and get cannot be used.
      _hashTable = new TreeNode[HASHTABLE_SIZE];
      for (int i=0; i<HASHTABLE_SIZE; i++)
      {
        _hashTable[i] = null;
      }
    }
    else
    {
      _hashTable = null;
    }
  }

/**
 * Get the base URL for this TreeRoot.
 *
 * @return Base URL string.
 */
  public String getBaseURL()
  {
    return _baseURL;
  }

/**
 * Set the base URL for this TreeRoot.
 *
 * @param baseURL String to use as the base URL.
 */
  public void setBaseURL(String baseURL)
  {
    _baseURL = baseURL;
  }

/**
 * Get the HelpBook associated with this TreeRoot.
 *
 * @return HelpBook for this TreeRoot.
 */
  public HelpBook getBook()
  {
    return _book;
  }

/**
 * Set the HelpBook associated with this TreeRoot.
 *
 * @param helpBook HelpBook to associate with this TreeRoot.
 */
  public void setBook(HelpBook helpBook)
  {
    _book = helpBook;
  }

/**
 * Get the TreeNode containing the URL passed in.  The tree must be hashed in
 * order to use this function.
 *
 * @param url URL of the node to be fetched.
 * @return TreeNode containing the URL, or null if not found.
 */
  public TreeNode get(String url)
  {
    // Java's % keeps the sign of the dividend, so a negative hash is flipped: -1000 % 511 = -489
    // gives bucket 489. This must match hash().
    int index = url.hashCode() % HASHTABLE_SIZE;
    TreeNode node;

    if (index < 0)
    {
      index = -index;
    }
    for (node=_hashTable[index]; node!=null; node=node.getNext())
    {
      if (url.equals(node.getUrl()))
      {
        return node;
      }
    }
    return null;
  }

/*** Internal methods ***/

  public void addChild(TreeNode child)
  {
    // The root points at itself before linking, so the child's subtree gets a non-null root and is
    // hashed.
    setRoot(this);
    super.addChild(child);
  }

  protected void hash(TreeNode node)
  {
    if (_hashTable != null)
    {
      int index = node.hashCode() % HASHTABLE_SIZE;

      if (index < 0)
      {
        index = -index;
      }
      // New nodes go to the head of the chain, so get returns the most recently added node when a
      // URL repeats.
      node.setNext(_hashTable[index]);
      _hashTable[index] = node;
    }
  }

/*** Data members ***/
  private TreeNode[] _hashTable;
  private String _baseURL;
  private HelpBook _book;

/*** Constants ***/
  private static final int HASHTABLE_SIZE = 511;
}
