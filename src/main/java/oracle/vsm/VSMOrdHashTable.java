package oracle.vsm;

/**
  Package-local variant of the ordered hashtable.
  */
class VSMOrdHashTable extends VSMOrderedHashtable
    {
    }
