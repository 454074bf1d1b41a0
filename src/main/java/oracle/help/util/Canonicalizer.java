/*
 * Static helpers that normalize path strings with the platform file separator, read once from the
 * file.separator system property. fixPathname makes sure a directory path ends in a separator, and
 * fixSeparators turns platform separators into forward slashes.
 */
package oracle.help.util;

public class Canonicalizer 
{
    /**
     * First character of the property, such as a backslash on Windows or a slash on Unix.
     */
    private static char _sSeparator = java.lang.System.getProperty("file.separator").charAt(0);


    private Canonicalizer()
    {
    }


    /**
     * A path ending in a slash or in the platform separator is returned as is; on Windows
     * "C:\docs" becomes "C:\docs\". An empty string makes charAt throw
     * StringIndexOutOfBoundsException.
     */
    public static String fixPathname(String abs)
    {
        String fix = abs;
        char last = abs.charAt(abs.length() - 1);
        if (last == '/' || last == _sSeparator)
        {
            // its okay
        }
        else
        {
            // fix it (with an added separator)
            StringBuffer nabs = new StringBuffer(abs);
            nabs.append(_sSeparator);
            fix = nabs.toString();
        }
        return fix;
    }

    
    public static String fixSeparators(String url)
    {
        // Where the separator is already a slash there is nothing to replace; otherwise
        // "a\b\c.html" becomes "a/b/c.html".
        if (_sSeparator == '/')
        {
            return url;
        }

        StringBuffer nurl = new StringBuffer(url);
        for (int i = 0; i < nurl.length(); i++)
        {
            if (nurl.charAt(i) == _sSeparator)
            {
                nurl.setCharAt(i, '/');
            }
        }
        return nurl.toString();
    }
}
