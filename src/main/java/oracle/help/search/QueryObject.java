/*
 * Answers keyword queries against a prebuilt full-text index read from a URL, returning matching
 * documents as ResultObject entries. The constructor parses the index header and then closes the
 * stream. The header is a text preamble of flags followed by a binary table that maps each leading
 * character to the byte offset of its word list. Each executeQuery reopens the stream and reads it
 * strictly forward: it scans word lists for the sorted keywords, follows each found word to its
 * posting list of file numbers and scores, merges those lists, then reads the file table to fill
 * in names and titles. _pos counts bytes consumed so a target offset is reached by skipping the
 * difference, and a static pool recycles ResultObject instances across all instances.
 */
package oracle.help.search;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

public class QueryObject {
  private URL _url;
  /**
   * Open only while the constructor parses the header and while executeQuery runs; it is closed
   * and nulled afterwards, so each query starts again at byte 0.
   */
  private InputStream _inStream;

  /**
   * Parallel to _alphaOffsets: entry p is a leading character, and the words starting with it
   * begin at _alphaOffsets[p] and end at the next entry's offset, or at _eowOffset for the last
   * entry.
   */
  private char[] _alphabet;
  private long[] _alphaOffsets;
  private long _eowOffset;
  /**
   * Absolute offset of the file table (count, then name and optional title per file number), read
   * last by both query paths.
   */
  private long _fsOffset;
  private String _productTitle;
  private int _version;
  private String _encoding;

  /**
   * Case flag from the index header; when false both query paths lower-case the keywords before
   * matching.
   */
  private boolean _fileCase;
  private boolean _scoreAvailable;
  private boolean _titlesAvailable;
  private String _rootPath;

  /**
   * Defaults to _titlesAvailable after the header is parsed; when false, titles are still read to
   * advance the stream but are discarded.
   */
  private boolean _titlesNeeded;
  /**
   * Has an effect only when the index preserves case (_fileCase); false then selects the two-pass
   * executeComplexQuery.
   */
  private boolean _caseSensitive = true;
  private String _title;

  private int _maxHitCount;
  /**
   * Bytes consumed from _inStream since it was opened; the read helpers advance it, but _skip does
   * not, so every caller assigns _pos itself after skipping.
   */
  private long _pos;
  /**
   * Reused by every query on this object; the returned Enumeration views this Vector, so a later
   * executeQuery on the same object changes what it yields.
   */
  private Vector _results;

  /**
   * Static pool shared by all instances; getQueryObject creates it, and the query methods add to
   * and take from it without a null check.
   */
  private static Vector _freeObjects;
  private static final int FREEOBJECTS_CACHE_SIZE = 250;

  /**
   * Set by setStopSearch and cleared at the start of each executeQuery, so a stop requested before
   * a query begins has no effect on it.
   */
  private boolean _stopSearch;

  /**
   * The header's version line maps to one of these; 20 switches word entries to length-prefixed
   * encoded strings and alphabet entries to a sized character, and anything above 10 adds the
   * SCORES line.
   */
  private static final int VERSION_10 = 10; 
  private static final int VERSION_11 = 11; 
  private static final int VERSION_20 = 20;

  /**
   * Each header line starts with one of these keys; its value is the text after the key plus one
   * separator character, and a flag counts as set when the line ends with TRUE.
   */
  static final String INDEX_VERSION = "OIN-INDEX-VERSION";
  static final String CHARACTER_SET = "CHARACTER-SET";
  static final String PRODUCT_TITLE = "PRODUCT-TITLE";
  static final String CASESENSITIVE = "CASESENSITIVE";
  static final String TITLES        = "TITLES";
  static final String BLOCK_SIZE    = "BLOCK-SIZE";
  static final String SCORES        = "SCORES";
  static final String ROOT_PATH     = "ROOTPATH";
  static final String TRUE          = "TRUE";

  /**
   * Returns null rather than throwing when the index can't be opened or parsed, printing the same
   * message whatever the exception was; it also creates the shared pool, which must exist before
   * any query runs.
   */
  public static QueryObject getQueryObject(URL url) {
    QueryObject result;

    if(_freeObjects == null)
      _freeObjects = new Vector();

    result = null;
    try {
      result = new QueryObject(url);
    }
    catch(Exception e) {
      System.out.println("IOException when accessing " + url.toString());
    }

    return result;
  }

  public void setCaseSensitive(boolean flag) {
    _caseSensitive = flag;
  }

  public boolean getCaseSensitive() {
    return _caseSensitive;
  }

  public void setMaxHitCount(int maxCount) {
    _maxHitCount = maxCount;
  }

  public int getMaxHitCount() {
    return _maxHitCount;
  }

  public URL getIndexFileUrl() {
    return _url;
  }

  public void setStopSearch() {
    _stopSearch = true;
  }

  public void setTitlesNeeded(boolean flag) {
    _titlesNeeded = flag;
  }

  public boolean titlesAvailable() {
    return _titlesAvailable;
  }

  public boolean scoreAvailable() {
    return _scoreAvailable;
  }

  public String productTitle() {
    return _productTitle;
  }

  /**
   * Uses the two-pass path only when the index keeps case and the caller wants case-insensitive
   * matching; otherwise words are compared exactly. Returns null on no hits, a missing file or a
   * stop request, and the finally block always closes the stream, even when an IOException
   * propagates.
   */
  public synchronized Enumeration executeQuery(String keywords[], boolean matchAll) throws IOException {
    Enumeration opResults;

    _stopSearch = false;

    try {
      if (_fileCase && !_caseSensitive)
	opResults = executeComplexQuery(keywords, matchAll);
      else
	opResults = executeSimpleQuery(keywords, matchAll);
    } catch (ThreadDeath e) {
      // checkStopSearch throws ThreadDeath to unwind a stopped search from any depth, and it is
      // turned into a null result here.
      opResults = (Enumeration) null;
    } finally {
      if (_inStream != null) {
        try {
          _inStream.close();
        } catch (IOException e) {
        }
        _inStream = null;
      }
    }

    return opResults;
  }

  private void checkStopSearch() {
    if(_stopSearch) throw (new ThreadDeath());
  }

  /**
   * Works in three phases: find each keyword's posting-list offset in the word lists (0 meaning
   * not found), merge the posting lists into _results, then read the file table for names and
   * titles. The keyword array must be non-empty with non-empty strings, since the first character
   * of each is read unguarded.
   */
  private Enumeration executeSimpleQuery(String keywords[], boolean matchAll) throws IOException {

    String qkeywords[] = new String[keywords.length];
    boolean qabort, quserwordpresent;
    int qstartindex, qendindex, qbufferlength, qentrylistindex;

    int tmp;
    byte currbuf[]  = new byte[1000];
    byte wordbuf[]  = new byte[255];

    String word;
    long offsets[];

    if (_fileCase) 
      for (int i = 0; i < keywords.length; i++) 
        qkeywords[i]  = keywords[i];
    else 
      for (int i = 0; i < keywords.length; i++) 
	qkeywords[i]  = keywords[i].toLowerCase();

    // sort keywords 
    _bubbleSort(qkeywords);
    qstartindex     = 0;
    qbufferlength   = 0;
    qentrylistindex = 0;
    qabort          = false;
    _pos = (long) 0;
    offsets = new long[qkeywords.length];
    
    _inStream = _openInputStream(_url);
    if(_inStream == null) {
      System.out.println("index file missing : " + _url.toString());
      return (Enumeration) null;
    }

    // Inverted failure flag: true means return null. For matchAll it starts false and is set as
    // soon as any keyword is known to be absent; for any-match it starts true and is cleared by
    // the first keyword found.
    quserwordpresent = matchAll ? false : true;

    while(qabort == false)  {

      qendindex = qstartindex;
      // Groups sorted keywords by first character; for example ["apple","art","bee"] gives the
      // range [0,2) for 'a', then [2,3) for 'b'.
      for(int j = qstartindex; j < qkeywords.length && qkeywords[qstartindex].charAt(0) == qkeywords[j].charAt(0); j++) 
        ++qendindex;

      int qntmpIdx = _getAlphabetIndex(qkeywords[qstartindex].charAt(0)); 
      // The leading character has no word list: with matchAll the whole query fails; otherwise
      // every keyword in the group keeps offset 0.
      if(qntmpIdx == -1) {
        if (matchAll) {
          quserwordpresent = true;
          break;
        }

        for(int z = qstartindex; z < qendindex ; z++) 
          offsets[z] = 0;

        qstartindex = qendindex;
        if(qstartindex == qkeywords.length)
          qabort = true;

        continue;
      }
     
      long offset = _alphaOffsets[qntmpIdx];
      long endOffset;
      if(qntmpIdx == (_alphabet.length - 1)) 
        endOffset = _eowOffset;
      else
        endOffset = _alphaOffsets[qntmpIdx + 1];
      
      // _skip ignores a non-positive delta, so this only moves forward.
      _skip(offset - _pos);
      _pos = offset;
      qentrylistindex = qstartindex;
      boolean last = false;
      while(qabort == false && last == false) {
        int qstartbuffer = 0;
        int readlength;
        // Reads the list in chunks of at most 1000 bytes after any carried partial entry; for
        // example with 30 bytes carried and 2000 left, 970 are read, and once the rest fits it is
        // read whole and marked last.
        if((qbufferlength + (endOffset - _pos)) > currbuf.length) {
          readlength = currbuf.length - qbufferlength;
        }
        else {
          readlength = (int)(endOffset - _pos);
          last = true;
        }

        _read(currbuf, qbufferlength, readlength);
        int buflength = readlength + qbufferlength;
        qbufferlength = 0;
        try {
	      
          int numchar;
          int currpos = 0;

          // Each entry is a word followed by a 4-byte big-endian posting offset.
          // ArrayIndexOutOfBoundsException is an IndexOutOfBoundsException, so running off currbuf
          // reaches the same carry-over handler as the explicit throws.
          do {
            numchar = 0;
            qstartbuffer = currpos;
            if (_version >= VERSION_20) {
              // length-prefixed entry
              if (currpos >= buflength)
                throw new IndexOutOfBoundsException();
              // The length byte is signed, so a length above 127 reads as negative and is rejected
              // as corruption.
              int n = currbuf[currpos++];
              if (n < 0)
                throw new IOException("Corrupted Index File");
              for (; n != 0; n--)
                wordbuf[numchar++] = currbuf[currpos++];
              word = _bytesToString(wordbuf, 0, numchar);
            }
            else {
              // space-terminated entry
              while ((wordbuf[numchar++] = currbuf[currpos++]) != ' ')
                ;
              word = new String(wordbuf, 0, numchar - 1);
            }

            // Merge walk over two ascending sequences: an equal entry yields the keyword's offset;
            // a keyword that sorts before the current entry cannot appear later and is marked
            // absent; a smaller entry is simply passed over.
            if (qkeywords[qentrylistindex].equals(word)) {
	      for (int k = 0; k < 4; k++) {
	        tmp = currbuf[currpos + k];
	        tmp = (tmp < 0) ? tmp + 256 : tmp;
	        // Builds the offset big-endian into a slot that starts at 0; for example bytes 00 00
	        // 01 2C give 300.
	        offsets[qentrylistindex] |= tmp << (8 * (3 - k));
	      }
	
	      ++qentrylistindex;
	      if(matchAll == false)
	        quserwordpresent = false;
            }
            else if(qkeywords[qentrylistindex].compareTo(word) < 0) {
	      offsets[qentrylistindex] = 0;
	      ++qentrylistindex;
	      if(matchAll) {
                quserwordpresent = true;
                qabort = true;
                break;
	      }
            }
	  
            currpos += 4;
            // The 4 offset bytes run past the data read so far, so the entry is treated as
            // incomplete and re-parsed after the next read.
            if (currpos > buflength) {
              throw new IndexOutOfBoundsException();
            }
          } while(qentrylistindex != qendindex);
        }
        catch(IndexOutOfBoundsException e) {
          // keep the incomplete entry for the next read
          qbufferlength = buflength - qstartbuffer;
          // A partial entry that fills the whole buffer leaves no room to read more, so it is
          // reported as corruption.
          if (qbufferlength >= currbuf.length)
            throw new IOException("Corrupted Index File");
          // Moves the partial entry starting at qstartbuffer to the front of currbuf, so the next
          // _read appends after it.
          for(int i = 0; i < qbufferlength; i++)
            currbuf[i] = currbuf[qstartbuffer + i];
        }

        // Every keyword has been resolved, so the outer scan ends as well.
        if(qentrylistindex == qkeywords.length)
          qabort = true;

        if(qentrylistindex == qendindex)
          break;
      }

      // The list ended before the group was resolved, so a keyword is absent; for example with
      // group ["zebra","zoo"], a list ending after "zebra" leaves qentrylistindex one short.
      if(matchAll && qentrylistindex != qendindex) {
        quserwordpresent = true;
        break;
      }
      qstartindex = qendindex;       
      if(qstartindex == qkeywords.length)
        qabort = true;
      checkStopSearch();
    }

    if(quserwordpresent != false)
      return (Enumeration)null;

    // Returns the previous query's results to the pool before _results is refilled.
    if(_results.size() > 0) {
      for(int k = 0; k < _results.size(); k++) {
	_freeObjects.addElement(_results.elementAt(k));
      }
      _results.removeAllElements();
    }

    // Visits found keywords in sorted order: the first seeds _results; under matchAll each later
    // list keeps only files already present (an intersection), otherwise lists are added as a
    // union.
    for(int i = 0; i < qkeywords.length; i++) {
      if(offsets[i] != 0) {
	_skip((long) offsets[i] - _pos);
	_pos = offsets[i];

	if(i == 0) 
	  _readFileIndices(_results, true);
	else if(matchAll) {
	  _readFileIndices(_results, false);

	  // The intersection is already empty, so no later keyword can restore a match.
	  if(_results.size() == 0) 
	    break;
	}
	else
	  _readFileIndices(_results, true);
	checkStopSearch();
      }
    }

    // Trims the pool by removing its first excess elements; for example size 260 gives excess 10,
    // removing indices 9 down to 0 and leaving 250.
    if(_freeObjects.size() > FREEOBJECTS_CACHE_SIZE) {
      int excess;

      excess = (_freeObjects.size() - FREEOBJECTS_CACHE_SIZE);
      while(excess != 0) {
	_freeObjects.removeElementAt(--excess);
      }
    }

    if(_results.size() == 0) 
      return(Enumeration)null;

    // Every file-table entry is read, even for files that are not hits, because the stream can
    // only advance; position k in the table is file number k.
    _skip(_fsOffset - _pos);
    int count = _readUb2();
    ResultObject result1;
    for(int k = 0; k < count; k++) {
      int temp_length = _readUb1();
      _read(currbuf, 0, temp_length);
      result1 = _findFileIndex(_results, k);
      if(result1 != null) {
        if(_version < 20)
          result1.fileName = new String(currbuf, 0, temp_length);
        else {
          result1.fileName = _bytesToString(currbuf, 0, temp_length);
        }
      } 

      if(_titlesAvailable) {
	temp_length = _readUb1();
	_read(currbuf, 0, temp_length);
	if(_titlesNeeded && result1 != null) {
          if(_version < 20)
	    result1.title = new String(currbuf, 0, temp_length);
          else
            result1.title = _bytesToString(currbuf, 0, temp_length);
        }
      }

      // Checks for a stop every 20 file entries rather than on each one.
      if((k % 20) == 0) checkStopSearch();
    }

    _results.trimToSize();
    // Results are ordered by ResultObject.QuickSort only when the index carries scores; otherwise
    // they stay in posting order.
    if(_scoreAvailable)
      ResultObject.QuickSort(_results, 0, _results.size() - 1);

    return (Enumeration)_results.elements();
  }

  /**
   * Handles an index that keeps case when matching must ignore it. Keywords are lower-cased,
   * sorted and grouped by first letter, and each group is looked up twice: under the upper-case
   * initial, then under the lower-case one. Every case variant found is recorded with its offset,
   * each keyword's postings are read into their own Vector, and these are merged.
   */
  private Enumeration executeComplexQuery(String keywords[], boolean matchAll) throws IOException {
    String tempkey, temp2key;
    long tmplong, tmpOffset;

    String qkeywords[] = new String[keywords.length];
    int qstartindex, qendindex, qbufferlength;
    int j;

    int tmp;
    byte currbuf[]  = new byte[1000];
    byte wordbuf[]  = new byte[255];

    String regEntry;

    Vector sortedQueries      = new Vector();
    Vector sortedQueryOffsets = new Vector();
    boolean foundmatch;

    for (int i = 0; i < keywords.length; i++) 
      qkeywords[i]  = keywords[i].toLowerCase();

    // sort keywords
    _bubbleSort(qkeywords); 
    qbufferlength = 0;
    _pos = (long) 0;
    
    _inStream = _openInputStream(_url);
    if(_inStream == null) {
      System.out.println("index file missing : " + _url.toString());
      return (Enumeration) null;
    }

    int numberofpasses = 2; // one pass for capitalized entries and one for lower-case entries
    for(int m = 0; m < numberofpasses; m++) {
      qstartindex = 0;
      boolean endReached = false;
      while(!endReached) {

        qendindex      = qstartindex;
        int matchIndex = qstartindex;
        char startcharacter;
        String searchword;
        int qntmpIdx;

        if (m == 0) {
          // Groups by upper-cased initial; searchword is the group's last keyword with a capital
          // initial, and since ASCII upper-case letters sort before lower-case ones it is the
          // largest spelling of the group under that initial. For example ["jar","java"] gives
          // "Java".
          startcharacter = Character.toUpperCase(qkeywords[qstartindex].charAt(0));
          for(int i = qstartindex; i < qkeywords.length && startcharacter == Character.toUpperCase(qkeywords[i].charAt(0)); i++) ++qendindex;
          searchword     = new Character(startcharacter).toString().concat(qkeywords[qendindex-1].substring(1));
          qntmpIdx       = _getAlphabetIndex(startcharacter);
        }
        else {
          startcharacter = qkeywords[qstartindex].charAt(0); 
          for(int i = qstartindex; i < qkeywords.length && startcharacter == qkeywords[i].charAt(0); i++) ++qendindex;
          // In the lower-case pass the group's last keyword, already lower-case, is the largest
          // spelling under its initial.
          searchword = qkeywords[qendindex-1];
          qntmpIdx = _getAlphabetIndex(startcharacter);
        }

        if(qntmpIdx   == -1) {

          qstartindex = qendindex;
          if(qstartindex == qkeywords.length)
            endReached      = true;
          continue;
        }

        long offset = _alphaOffsets[qntmpIdx];
        // The stream cannot move back, so a list starting before _pos is skipped; this happens,
        // for example, in the second pass for a character without case, whose list the first pass
        // already read.
        if(_pos > offset) {
          qstartindex = qendindex;
          if(qstartindex == qkeywords.length)
            endReached      = true;

          continue;
        }
        
        long endOffset = (qntmpIdx == (_alphabet.length - 1)) ? _eowOffset : _alphaOffsets[qntmpIdx + 1];
        _skip(offset - _pos);
        _pos = offset;
        boolean last = false;
        while(endReached == false && last == false) {
          int qstartbuffer = 0;
          int readlength;
          if((qbufferlength + (endOffset - _pos)) > currbuf.length) {
            readlength = currbuf.length - qbufferlength;
          }
          else{
            readlength = (int)(endOffset - _pos);
            last = true;
          }
          _read(currbuf, qbufferlength, readlength);
          int buflength = readlength + qbufferlength;
          qbufferlength = 0;

          try {
            int numchar;
            int currpos = 0;

            while (true) {
              numchar = 0;
              qstartbuffer = currpos;
              if (_version >= VERSION_20) {
                // length-prefixed entry
                if (currpos >= buflength)
                  throw new IndexOutOfBoundsException();
                int n = currbuf[currpos++];
                if (n < 0)
                  throw new IOException("Corrupted Index File");
                for (; n != 0; n--)
                  wordbuf[numchar++] = currbuf[currpos++];
                try {
	          regEntry = new String(wordbuf, 0, numchar, _encoding);
                } catch (UnsupportedEncodingException e) {
                  regEntry = new String(wordbuf, 0, numchar);
                }
              }
              else {
                // space-terminated entry
                while ((wordbuf[numchar++] = currbuf[currpos++]) != ' ')
                  ;
                regEntry = new String(wordbuf, 0, numchar - 1);
              }

              foundmatch = false;
              // Checks the entry against every keyword of the group, so each case variant, such as
              // "Java" and "JAVA", is collected as its own match.
              for(int l = matchIndex; l < qendindex; l++) {
                if(regEntry.equalsIgnoreCase(qkeywords[l])) {
                  foundmatch = true;
                  break;
                }
              }

              if(foundmatch) {
                tmpOffset = 0L;
                for(int k = 0; k < 4; k++) {
                  tmp = currbuf[currpos + k];
                  tmp = (tmp < 0) ? tmp + 256 : tmp;
                  tmpOffset |= tmp << (8 * (3-k));
                }
                sortedQueries.addElement(regEntry);
                sortedQueryOffsets.addElement(new Long(tmpOffset));
              }
              else {
                tempkey = searchword;
                temp2key = regEntry;
                // The entry sorts after the largest possible spelling, so nothing later in this
                // list can match, and reading stops.
                if(tempkey.compareTo(temp2key) < 0) {
                  last = true;
                  break;
                }
              }
              
              currpos += 4;
              if (currpos > buflength) {
                throw new IndexOutOfBoundsException();
              }
            }
          }
          catch(IndexOutOfBoundsException e) {
            // keep the incomplete entry for the next read
            qbufferlength = buflength - qstartbuffer;
            if (qbufferlength >= currbuf.length)
              throw new IOException("Corrupted Index File");
            for(int i = 0; i < qbufferlength; i++)
              currbuf[i] = currbuf[qstartbuffer + i];
          }
        }

        if(qendindex == qkeywords.length)
          endReached   = true;
        qstartindex   = qendindex;
        checkStopSearch();
      }
    }

    // Counts matched spellings, not keywords; extra variants can pass this matchAll check while a
    // keyword is missing, which the check after postings are read catches.
    if(sortedQueries.size() == 0 || (matchAll && sortedQueries.size() < qkeywords.length))
      return (Enumeration)null;

    if(_results.size() > 0) {
      for(int k = 0; k < _results.size(); k++) {
	_freeObjects.addElement(_results.elementAt(k));
      }
      _results.removeAllElements();
    }

    // Slot j collects postings for keyword j, summing scores over all of its case variants.
    Vector wordfileposOffset[] = new Vector[qkeywords.length];

    // Maps a matched spelling back to its keyword; it matched one of them ignoring case, so j
    // always stays in range.
    for(int l = 0; l < sortedQueries.size(); l++) {
      for(j = 0; j < qkeywords.length; j++) {
        if(qkeywords[j].equalsIgnoreCase((String) sortedQueries.elementAt(l))) break;
      }
      tmplong = ((Long) sortedQueryOffsets.elementAt(l)).longValue();
      if(tmplong != 0) {
        if (wordfileposOffset[j] == (Vector) null)
	  wordfileposOffset[j] = new Vector();

        _skip(tmplong - _pos);
        _pos = tmplong;
        _readFileIndices(wordfileposOffset[j], true);
        checkStopSearch();

      }
    }

    // Under matchAll, a keyword without any postings means no file can contain every keyword.
    if(matchAll) {
      for(int k = 0; k < qkeywords.length; k++) {
        if(wordfileposOffset[k] == (Vector) null) {
          return (Enumeration) null;
        }
      }
    } 

    // The first keyword's postings become the result base; the old _results contents were already
    // returned to the pool.
    _results = wordfileposOffset[0];
    if(_results == (Vector) null) _results = new Vector();

    if(keywords.length > 1) {
      int i; ResultObject results2;
      // Intersection: each base entry sums scores from every other keyword's list and is flagged
      // not useful if absent from any; the other lists then go back to the pool and unflagged base
      // entries are dropped.
      if(matchAll) {
        for(i = 0; i < _results.size(); i++) {
          results2 = (ResultObject) _results.elementAt(i);
          results2.useful = true;

          int k = 1;  
          while(k < keywords.length) {
	    ResultObject found = _findFileIndex(wordfileposOffset[k], results2.fileno);
	    if(found == (ResultObject) null)  
	      results2.useful = false;
	    else  results2.score += found.score;

            k++;
            checkStopSearch();
          }
        }
        for(int k = 1; k < keywords.length; k++)
	  _filterResults(wordfileposOffset[k], true);

        _filterResults(_results, false);
      }// ends if(matchAll)
      else {
        // Union: entries new to the base are moved into it, while duplicates add their score to
        // the base entry and are flagged so the filter returns them to the pool.
        for(int k = 1; k < keywords.length; k++) {
          if(wordfileposOffset[k] != null) {
            for(i = 0; i < wordfileposOffset[k].size(); i++) {
              results2  = (ResultObject) wordfileposOffset[k].elementAt(i);
              ResultObject found = _findFileIndex(_results, results2.fileno);
              if(found == (ResultObject) null) 
                _results.addElement(results2);
              else  { found.score += results2.score; results2.useful = false; }
            }
            _filterResults(wordfileposOffset[k], false);
	  }
          checkStopSearch();
        }
      }
    }

    if(_freeObjects.size() > FREEOBJECTS_CACHE_SIZE) {
      int excess;

      excess = (_freeObjects.size() - FREEOBJECTS_CACHE_SIZE);
      while(excess != 0) {
	_freeObjects.removeElementAt(--excess);
      }
    }

    if(_results.size() == 0) return (Enumeration)null;

    _skip(_fsOffset - _pos);
    int count = _readUb2();
 
    int temp_length = 0;
    ResultObject result1 = null;
    for(int l = 0; l < count; l++) {
      temp_length = _readUb1();
      _read(currbuf, 0, temp_length);
      result1 = _findFileIndex(_results, l);
      if(result1 != null) {
        if(_version < 20) 
          result1.fileName = new String(currbuf, 0, temp_length);
        else
          result1.fileName = _bytesToString(currbuf, 0, temp_length);
      }

      if(_titlesAvailable) {
	temp_length = _readUb1();
	_read(currbuf, 0, temp_length);
        if(_titlesNeeded && result1 != null) 
          if(_version < 20)
	    result1.title = new String(currbuf, 0, temp_length);
          else
            result1.title = _bytesToString(currbuf, 0, temp_length);
      }

      if((l % 20) == 0) checkStopSearch();
    }
    _results.trimToSize();

    if(_scoreAvailable)
      ResultObject.QuickSort(_results, 0, _results.size() - 1);
    
    return (Enumeration)_results.elements();
  }

  /**
   * Decodes with the header charset, falling back to the platform default if that name is
   * unsupported; only 2.0 paths call it, and only 2.0 sets _encoding.
   */
  private String _bytesToString(byte[] b, int offset, int length) 
  {
    String lResultStr;
    try { lResultStr = new String (b, offset, length, _encoding); }
    catch (UnsupportedEncodingException uee) { lResultStr = new String (b, offset, length); }
    return lResultStr;
  }

  /**
   * Parses the header and closes the stream at once, so an instance holds no open stream between
   * queries; it also sets the default hit count of 50.
   */
  protected QueryObject(URL url) throws IOException {
    _url = url;
    _inStream = _openInputStream(_url);
    if(_inStream == null)
      throw (new IOException(_url.toString() + " file not found "));

    _parseHeader();
    _inStream.close();
    _inStream = (InputStream) null;
    _maxHitCount = 50;
    _results = new Vector();
  }

  private InputStream _openInputStream(URL url) throws IOException {
    InputStream inStream = null;

    // Opens file URLs by path directly and falls back to url.openStream() for other protocols or
    // when that open fails.
    if(url.getProtocol().equals("file")) {
      try {
	inStream = new FileInputStream(url.getFile());
      }
      catch(Exception e) {
	inStream = null;
      }
    }

    return (inStream != null) ? inStream : url.openStream();
  }

  /**
   * Combines four bytes big-endian in a long, so values above 2^31 stay positive.
   */
  private long _readUb4() throws IOException {
    long a = (long) 0;
    a = (((long) _readUb1() << 24) | ((long) _readUb1() << 16) |
	 ((long) _readUb1() << 8) | (long) _readUb1());
    return a;
  }

  /**
   * InputStream.skip may skip fewer bytes than asked, or none; when it stalls, one read() tells a
   * slow stream from end of stream.
   */
  private void _skip(long n) throws IOException {
    while (n > 0) {
      long s = _inStream.skip(n);
      if (s <= 0) {
        if (_inStream.read() == -1)
          throw new IOException("Corrupted Index File");
        s = 1;
      }
      n -= s;
    }
  }

  /**
   * Big-endian 2-byte value; 65535 serves as the posting-list terminator.
   */
  private int _readUb2() throws IOException {
    int a;

    a = (_readUb1() << 8) | _readUb1();
    return a;
  }

  /**
   * Advances _pos by one per call.
   */
  private int _readUb1() throws IOException {
    int a;

    a = _inStream.read();
    a = (a < (byte) 0) ? a + 256 : a;
    _pos += 1;
    return a;
  }

  /**
   * Turns each byte into one char, so header lines are read as single-byte text; the newline is
   * counted in _pos but left out of the result, and end of stream before it is treated as
   * corruption.
   */
  private String _readLine() throws IOException {
    int capacity    = 40;
    StringBuffer b  = new StringBuffer(capacity);
    int c;

    while((c = _inStream.read()) != '\n') {
      if (c == -1)
        throw new IOException("Corrupted Index File");
      if (b.length() == capacity) {
        capacity += 40;
        b.ensureCapacity(capacity);
      }
      b.append((char) c);
      _pos += 1;
    }
    _pos += 1;

    return b.toString();
  }

  /**
   * Loops because read may return fewer bytes than requested; end of stream before length bytes is
   * an error.
   */
  private void _read(byte b[], int start, int length) throws IOException {
    int i = 0, j;

    while(i != length) {
      if((j = _inStream.read(b, start + i, length - i)) == -1)
	throw(new IOException());
      i += j;
      _pos += j;
    }
  }

  /**
   * The header lines come in a fixed order: version, charset, product title, titles, case, block
   * size, scores (versions after 1.0 only) and root path. A binary part follows: a 2-byte entry
   * count, a character and 4-byte offset per entry, then the end-of-words and file-table offsets.
   */
  private void _parseHeader() throws IOException {
    String versionString, charsetString, productTitleString, titlesString;
    String fileCaseString, scoresString, rootPathString;

    versionString = _readLine();
    if(versionString.startsWith(INDEX_VERSION) == false)
      throw(new IOException("Illegal Index File"));

         if (versionString.equals("OIN-INDEX-VERSION 1.0"))  _version = VERSION_10;
    else if (versionString.equals("OIN-INDEX-VERSION 1.1"))  _version = VERSION_11;
    else if (versionString.equals("OIN-INDEX-VERSION 2.0"))  _version = VERSION_20;
    else throw (new IOException(versionString + "END"));

    charsetString = _readLine();
    // Only 2.0 keeps the charset; earlier versions leave _encoding null.
    if(_version >= VERSION_20) _encoding = charsetString.substring (CHARACTER_SET.length() + 1);

    productTitleString = _readLine();                                 // parse product title 
    if(productTitleString.startsWith(PRODUCT_TITLE) == false)
      throw(new IOException("Corrupted Index File :" + productTitleString));
    _productTitle = productTitleString.substring(PRODUCT_TITLE.length() + 1);

    titlesString = _readLine();                                 // parse titles
    if(titlesString.startsWith(TITLES) == false) throw (new IOException("Corrupted Index File"));
    _titlesAvailable = (titlesString.endsWith(TRUE)) ? true : false;
    _titlesNeeded = _titlesAvailable;

    fileCaseString = _readLine();                                 // parse caseSensitive
    if(fileCaseString.startsWith(CASESENSITIVE) == false) throw (new IOException("Corrupted Index File"));
    _fileCase = (fileCaseString.endsWith(TRUE)) ? true : false;

    _readLine();                                                  // ignore block size

    if (_version > VERSION_10)
    {
      scoresString = _readLine();
      if(scoresString.startsWith(SCORES) == false) throw (new IOException("Corrupted Index File"));
      _scoreAvailable = (scoresString.endsWith(TRUE)) ? true : false;
    }

    rootPathString = _readLine();                                 // parse root path
    if(rootPathString.startsWith(ROOT_PATH) == false) throw (new IOException("Corrupted Index File"));
    _rootPath = rootPathString.substring(ROOT_PATH.length() + 1);
    
    // Each alphabet entry is stored with its word-list offset in the parallel arrays.
    int positionCount = _readUb2();
    _alphabet      = new char[positionCount];
    _alphaOffsets  = new long[positionCount];
    byte tmpBuf[]  = new byte[2];

    for(int p = 0; p < positionCount; p++) {
      if(_version < VERSION_20)
	_alphabet[p] = (char) _readUb1();
      else {
	// In 2.0 each character is preceded by its byte length: 1 means a single byte; otherwise two
	// bytes are decoded in the header charset.
	if (_readUb1() == 1)
	  _alphabet[p] = (char) _readUb1();
	else {
          tmpBuf[0] = (byte) _readUb1();
          tmpBuf[1] = (byte) _readUb1();
          String str = new String (tmpBuf, _encoding);
	  _alphabet[p] = str.charAt(0);
	}
      }
      _alphaOffsets[p] = _readUb4();
    }
    _eowOffset = _readUb4();  
    _fsOffset = (long)_readUb4();  
  }

  /**
   * Linear search returning the entry index, or -1 when the character has no word list.
   */
  private int _getAlphabetIndex(char c) {
    for(int l = 0; l < _alphabet.length; l++)
      if(_alphabet[l] == c) return(l);

    return(-1);
  }

  /**
   * Reads one posting list at the current position: 2-byte file numbers, each followed by a score
   * byte when the index has scores. With newEntriesAllowed it unions into results; without it, it
   * intersects. For example, results {3,7} and list 7,9 without new entries keep 7 (score summed),
   * drop 3 and ignore 9.
   */
  private void _readFileIndices(Vector results, boolean newEntriesAllowed) throws IOException {
    int fileno, score = 0;
    ResultObject result;

    Enumeration e = results.elements();

    while(e.hasMoreElements()) {
      result = (ResultObject) e.nextElement();
      if(newEntriesAllowed)
        result.useful = true;
      else
        result.useful = false;

    }
    while((fileno = _readUb2()) != 65535) {
      if(_scoreAvailable) {
        score = _readUb1();
      }
      if((result = _findFileIndex(results, fileno)) == (ResultObject)null) {
        if(newEntriesAllowed) {
	  // Reuses a pooled object when available; every field is reset because recycled objects still
	  // hold data from earlier queries.
	  if(_freeObjects.size() != 0) {
	    result = (ResultObject) _freeObjects.elementAt(0);
	    _freeObjects.removeElementAt(0);
	  }
	  else 
	    result = new ResultObject();

	  result.fileno = fileno;
          result.score = score;
	  result.useful = true;
	  result.title = null;
	  result.fileName = null;

	  results.addElement(result);
        }
      }
      else {
        result.useful = true;
	result.score += score;
      }
    }
    _filterResults(results, false);
  }

  /**
   * Moves entries flagged not useful, or all entries when force is set, into the pool.
   */
  private void _filterResults(Vector results, boolean force) {
    int oldsize = results.size(), nu = 0;
    ResultObject result;

    for(int j = 0; j < oldsize; j++) {
      // nu counts removals, so j - nu tracks the shifting Vector; for example with b and c flagged
      // in [a,b,c], j=1 removes index 1, then j=2 removes index 1 again, which now holds c.
      result = (ResultObject) results.elementAt(j - nu);
      if((result.useful == false) || force) {
	_freeObjects.addElement(result);
	results.removeElementAt(j - nu);
        ++nu;
      }
    }
  }

  /**
   * Linear search by file number, so merging and file-table lookups cost time proportional to the
   * result count per call.
   */
  private ResultObject _findFileIndex(Vector results, int fileno) {
    if(results.isEmpty()) return((ResultObject) null);
    ResultObject result;

    Enumeration e = results.elements();
    while(e.hasMoreElements()) {
      result = (ResultObject) e.nextElement();
      if(result.fileno == fileno) return(result);
    }
    return((ResultObject)null);
  }

  /**
   * Sorts ascending by String.compareTo, which both query scans need because they walk word lists
   * in ascending order alongside the keywords; an empty array falls through to loops that do
   * nothing.
   */
  private void _bubbleSort(String array[]) {

    String tempStr;
    
    if(array.length == 1) 
      return;

    if(array.length == 2) {
      if(array[0].compareTo(array[1]) > 0) {
        tempStr = array[1];
        array[1] = array[0];
        array[0] = tempStr;
      }
      return;
     }

    for (int i = (array.length-1) ; i >= 1; i--) {
      for (int j = 1; j <= i; j++) {
        if ((array[j-1]).compareTo(array[j]) > 0) {
          tempStr = array[j - 1];
          array[j - 1] = array[j];
          array[j] = tempStr;
        }
      }
    }
  }  

  /**
   * Command-line check: the first argument is the index URL and the rest are keywords, searched
   * case-insensitively with any-match; an unreadable index ends in the catch, since getQueryObject
   * then returns null.
   */
  public static void main(String args[]) {
    QueryObject queryObject = null;
    URL url = null;

    if(args.length < 2) {
      System.out.println("usage : QueryObject indexFileURL word1 word2..");
      System.exit(0);
    }

    Enumeration en;
    ResultObject res;
    int i;
    try {	    
      url = new URL(args[0]);
      queryObject = getQueryObject(url);
      queryObject.setCaseSensitive(false);

      String keywords[] = new String[args.length - 1];

      for(i = 0; i < (args.length - 1); i++)
	keywords[i] = args[i + 1];
     
      en = queryObject.executeQuery(keywords, false);

      if(en != null) { 
        while(en.hasMoreElements()) {
          res = (ResultObject) en.nextElement();
          if(res.getTitle() != null)
           System.out.println(res.getTitle() + " " +  res.getFilePath() + " " + res.getScore() + " " + res.fileno);
          else
           System.out.println(res.getFilePath() + " " +  res.getScore());
          } 
      } 
      else System.out.println("Search failed");       
    }
    catch(Exception e) { 
      e.printStackTrace(); 
    }
  } 
}
