package shakespeare;

/**
 * Anchor class of the Shakespeare sample book: the book's files
 * (shakespeare.toc, .tok, .oht, .idx and the topic pages) are resources
 * of this package, found with <code>ShakespeareDoc.class.getResource</code>
 * (see oracle.help.CompressionDemo and Help.createBook(Class, ...)).
 */
public class ShakespeareDoc
{
}
