/*
 * Searches a fixed index for the words given on the command line through QueryObject, then prints
 * each hit's title when present, its file path and its score.
 */
import java.net.URL;
import java.util.Enumeration;

import oracle.help.search.QueryObject;
import oracle.help.search.QueryResultInterface;

public class QueryTest 
{
	// example of using QueryObject

	public static void main(String[] args) 
	{
		// Without words nothing is searched, so usage prints and the program exits with status
		// zero.
		if (args.length == 0)
		{
			System.out.println("usage : QueryTest word1 word2 ..");
			System.exit(0);
		}
		
		try
		{
			URL base = new URL("http://search-host.example/komodo/aa.idx");

			// Create a QueryObject
			QueryObject f = QueryObject.getQueryObject(base);
		
			// run the query
			Enumeration e = f.executeQuery(args, true);
		
			// A null enumeration, rather than an exception, marks a failed search here.
			if (e != null)
			{ 
				while(e.hasMoreElements())
				{
					QueryResultInterface fr = (QueryResultInterface)e.nextElement();
				
					// Untitled hits print only path and score.
					if (fr.getTitle() != null)
						System.out.println(fr.getTitle() + " " + 
										   fr.getFilePath() + " " + 
										   fr.getScore());
					else
						System.out.println(fr.getFilePath() + " " + 
										   fr.getScore());
				}
			}
			else
			{
					System.out.println("Search failed");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
