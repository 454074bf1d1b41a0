package oracle.help;

/**
 * Implementations compare books by baseURL and baseName in equals. hashCode must agree with that,
 * as Object's contract requires, for books kept in hash collections.
 */
public interface Book {

    /**
     * Returns the base URL for this book.
     * <p>
     * The base URL can be either
     * <ul>
     * <li> An URL string of the form  <code> file:/pp/qq </code>
     * <li> An URL string of the form  <code> file:///pp/qq </code>
     * <li> A simple package string   <code> pp.qq </code>
     * </ul>
     */
    public String getBaseURL();

    /**
     * Returns the base topic file name for this book.
     */
    public String getBaseName();

    /**
     * Returns the title for this book.
     */
    public String getTitle();

    /**
     * Returns true if the target object is a book and has same
     * baseURL and baseName as <code> this </code> book.
     */
    public boolean equals(Object obj);
}
