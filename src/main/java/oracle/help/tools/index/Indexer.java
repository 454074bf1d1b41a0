/*
 * Walks a directory tree, reads each HTML file and counts the words of its text per file, then
 * writes everything as one binary index. The option setters must be called before indexDirectory,
 * because words are normalised as they are added, and indexDirectory must run before writeToFile.
 * Files are numbered in the order they are met, and each word keeps an array of counts indexed by
 * file number. writeToFile sorts the words and computes every section's offset from byte sizes
 * before writing anything. It then writes the header, a table of first letters, the word list, the
 * posting lists and the file table, in that order.
 */
package oracle.help.tools.index;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds the full-text search index of a book: indexes the HTML files of a
 * directory and writes them as an OIN-INDEX-VERSION 2.0 file (.idx), the
 * format that oracle.help.search.QueryObject reads.
 */
public class Indexer {
  private static final String ENCODING = "UTF8";
  private static final int MAX_WORD_LENGTH = 50;

  private boolean _numbersNeeded;
  private boolean _caseSensitive;
  private String _rootPath = ".";
  private String _productTitle = "";

  private Vector _files = new Vector();       // File objects, in file number order
  private Vector _titles = new Vector();
  private Hashtable _postings = new Hashtable(); // word -> int[] count per file

  public void setNumbersNeeded(boolean flag) {
    _numbersNeeded = flag;
  }

  public void setCaseSensitive(boolean flag) {
    _caseSensitive = flag;
  }

  /**
   * Indexes every .htm and .html file of the directory and its subdirectories.
   */
  public void indexDirectory(String directory) throws IOException {
    File dir = new File(directory);
    // The path as given, not the absolute one, is written as ROOTPATH; the directory's own name
    // becomes the product title.
    _rootPath = dir.getPath();
    _productTitle = dir.getAbsoluteFile().getName();
    _indexFiles(dir);
  }

  private void _indexFiles(File dir) throws IOException {
    String names[] = dir.list();
    if (names == null)
      throw new IOException(dir + " is not a directory");
    // Sorting the names makes the file numbers, and so the index bytes, the same on every run over
    // the same tree.
    java.util.Arrays.sort(names);
    for (int i = 0; i < names.length; i++) {
      File file = new File(dir, names[i]);
      String lower = names[i].toLowerCase();
      if (file.isDirectory())
        _indexFiles(file);
      else if (lower.endsWith(".htm") || lower.endsWith(".html"))
        _indexFile(file);
    }
  }

  private void _indexFile(File file) throws IOException {
    FileInputStream in = new FileInputStream(file);
    // The whole file is read at once; the loop stops early if fewer bytes arrive, and n is the
    // count actually read.
    byte data[] = new byte[(int) file.length()];
    int n = 0, r;
    while (n < data.length && (r = in.read(data, n, data.length - n)) > 0)
      n += r;
    in.close();
    // ISO8859_1 maps each byte to one char, so any input decodes without error.
    String html = new String(data, 0, n, "ISO8859_1");

    int fileno = _files.size();
    _files.addElement(file);
    String lowerHtml = html.toLowerCase();
    int start = lowerHtml.indexOf("<title>");
    int end = lowerHtml.indexOf("</title>");
    String title = file.getName();
    // The title is the trimmed text between the first <title> and </title>, in any letter case;
    // without them the file name is used.
    if (start >= 0 && end > start)
      title = html.substring(start + 7, end).trim();
    _titles.addElement(title);

    // Tags and character entities become spaces, so they split words rather than join them.
    String text = html.replaceAll("<[^>]*>", " ").replaceAll("&[#a-zA-Z0-9]+;", " ");
    StringBuffer word = new StringBuffer();
    // The extra pass with a space at i == length flushes a word that ends the text.
    for (int i = 0; i <= text.length(); i++) {
      char c = (i < text.length()) ? text.charAt(i) : ' ';
      if (Character.isLetter(c) || (_numbersNeeded && Character.isDigit(c)))
        word.append(c);
      else if (word.length() > 0) {
        _addWord(word.toString(), fileno);
        word.setLength(0);
      }
    }
  }

  private void _addWord(String word, int fileno) {
    if (!_caseSensitive)
      word = word.toLowerCase();
    // Words over 50 UTF-8 bytes are dropped so a word's length fits its one-byte length field; a
    // first letter at or above 0x800 would take three UTF-8 bytes, more than the alphabet sizes
    // computed in writeToFile allow.
    if (word.getBytes(StandardCharsets.UTF_8).length > MAX_WORD_LENGTH || word.charAt(0) >= 0x800)
      return;
    int counts[] = (int[]) _postings.get(word);
    // Files are indexed in rising number, so the array only grows, to fileno + 1, the first time a
    // word appears in a new file.
    if (counts == null || counts.length <= fileno) {
      int grown[] = new int[fileno + 1];
      if (counts != null)
        System.arraycopy(counts, 0, grown, 0, counts.length);
      counts = grown;
      _postings.put(word, counts);
    }
    counts[fileno]++;
  }

  /**
   * Writes the index; file paths are stored relative to the index's directory.
   */
  public void writeToFile(String fileName) throws IOException {
    File idxFile = new File(fileName);
    String words[] = new String[_postings.size()];
    Enumeration e = _postings.keys();
    for (int i = 0; e.hasMoreElements(); i++)
      words[i] = (String) e.nextElement();
    java.util.Arrays.sort(words);   // ascending String.compareTo: groups the first letters

    // alphabet: first letter of each word section
    Vector alphabet = new Vector();
    // Records the position of the first word of each run sharing a first letter; for ant, apple,
    // bee it records 0 and 2.
    for (int i = 0; i < words.length; i++)
      if (i == 0 || words[i].charAt(0) != words[i - 1].charAt(0))
        alphabet.addElement(Integer.valueOf(i));

    ByteArrayOutputStream header = new ByteArrayOutputStream();
    String head = "OIN-INDEX-VERSION 2.0\nCHARACTER-SET " + ENCODING + "\nPRODUCT-TITLE " +
                  _productTitle + "\nTITLES TRUE\nCASESENSITIVE " +
                  (_caseSensitive ? "TRUE" : "FALSE") + "\nBLOCK-SIZE 1000\nSCORES TRUE\nROOTPATH " +
                  _rootPath + "\n";
    header.write(head.getBytes(StandardCharsets.UTF_8));

    int alphaSize = 0;
    for (int i = 0; i < alphabet.size(); i++) {
      char c = words[((Integer) alphabet.elementAt(i)).intValue()].charAt(0);
      // Each alphabet entry is a length byte, the letter in UTF-8 (one byte below 0x80, otherwise
      // two given the limit in _addWord), and a four-byte section offset.
      alphaSize += ((c < 0x80) ? 2 : 3) + 4;
    }
    // Words start after the header, the two-byte letter count, the alphabet and the two four-byte
    // offsets of the postings and the file table.
    long wordsAt = header.size() + 2 + alphaSize + 4 + 4;

    byte encoded[][] = new byte[words.length][];
    long postingsAt = wordsAt;
    for (int i = 0; i < words.length; i++) {
      encoded[i] = words[i].getBytes(StandardCharsets.UTF_8);
      // Each word entry is a length byte, the word's bytes and a four-byte posting offset.
      postingsAt += 1 + encoded[i].length + 4;
    }

    // posting lists, in word order
    ByteArrayOutputStream postBytes = new ByteArrayOutputStream();
    DataOutputStream post = new DataOutputStream(postBytes);
    long postingOffset[] = new long[words.length];
    for (int i = 0; i < words.length; i++) {
      postingOffset[i] = postingsAt + post.size();
      int counts[] = (int[]) _postings.get(words[i]);
      for (int f = 0; f < counts.length; f++) {
        if (counts[f] > 0) {
          // A posting is the file number as a short and its count capped at 255; counts of 3 in
          // file 0 and 300 in file 2 write 0,3 and 2,255, followed by the 0xFFFF end mark.
          post.writeShort(f);
          post.writeByte(Math.min(counts[f], 255));
        }
      }
      post.writeShort(0xFFFF);
    }
    long fileTableAt = postingsAt + post.size();

    DataOutputStream out = new DataOutputStream(new FileOutputStream(idxFile));
    try {
      out.write(header.toByteArray());
      out.writeShort(alphabet.size());
      // Advances by the same entry sizes as the earlier pass, so each letter points at the entry
      // of its first word.
      long sectionAt = wordsAt;
      int next = 0;
      for (int i = 0; i < words.length; i++) {
        if (next < alphabet.size() && ((Integer) alphabet.elementAt(next)).intValue() == i) {
          char c = words[i].charAt(0);
          if (c < 0x80) {
            out.writeByte(1);
            out.writeByte(c);
          }
          else {
            out.writeByte(2);
            out.write(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
          }
          out.writeInt((int) sectionAt);
          next++;
        }
        sectionAt += 1 + encoded[i].length + 4;
      }
      out.writeInt((int) postingsAt);
      out.writeInt((int) fileTableAt);

      for (int i = 0; i < words.length; i++) {
        out.writeByte(encoded[i].length);
        out.write(encoded[i]);
        out.writeInt((int) postingOffset[i]);
      }
      out.write(postBytes.toByteArray());

      // Paths are stored relative to the index file's directory, with '/' separators, so a reader
      // can join them to the index's base URL.
      File base = idxFile.getAbsoluteFile().getParentFile();
      out.writeShort(_files.size());
      for (int f = 0; f < _files.size(); f++) {
        File file = ((File) _files.elementAt(f)).getAbsoluteFile();
        String path = base.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
        _writeString(out, path);
        _writeString(out, (String) _titles.elementAt(f));
      }
    }
    finally {
      out.close();
    }
  }

  private void _writeString(DataOutputStream out, String s) throws IOException {
    byte b[] = s.getBytes(StandardCharsets.UTF_8);
    // The length byte holds at most 255, so a longer string is cut to 255 bytes.
    int length = Math.min(b.length, 255);
    out.writeByte(length);
    out.write(b, 0, length);
  }
}
