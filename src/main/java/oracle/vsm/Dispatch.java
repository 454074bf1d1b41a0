package oracle.vsm;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Properties;

/**
*A Dispatch is a class to manage a request for a job to be 
*Spawned by VSMD to the local host.
*/

public class Dispatch extends LogReader
{
    protected String m_jobname;

    /**
     * Constructor - set the job name from the constructor args
     *
     * @params	vsmweb server
     *			job name
     */
    public Dispatch( VSMWebServer ws, String jobname ) 
    {
	super( ws );

	m_jobname = jobname;
    }

    /**
     * Constructor - make up a job name
     *
     * @params	vsmweb server
     */
    public Dispatch( VSMWebServer ws )
    {
	super( ws );

	// make up a unique job name
	m_jobname = new StringBuffer( "job" ).append( m_icounter++ ).toString();
    }

    /**
     * Constructor - make up a job name
     *
     * @params	vsmweb server address
     */
    public Dispatch( String addr )
    {
	super( addr );

	// make up a unique job name
	m_jobname = new StringBuffer( "job" ).append( m_icounter++ ).toString();
    }

    /**
     * Constructor - set the job name from the constructor args
     *
     * @params	vsmweb server address
     *			job name
     */
    public Dispatch( String addr, String jobname )
    {
	super( addr );

	m_jobname = jobname;
    }

    /**
     * Get the job name
     *
     * @params	none
     * @return	job name
     */
    public String getJobName() { return m_jobname; }

    /**
     * Get the status
     *
     * @params	none
     * @return	status
     */
    public String getStatus() { return m_status; }

    /**
     * isCompleted - Is the job completed?
     * @params none
     * @return true if the job has completed
     */
    public boolean isCompleted()
    {
	return !m_status.equals( "pending" );
    }

    /**
     * Get the pid of the job
     *
     * @params	none
     * @return	job pid
     */
    public int getPid() { return m_pid; }

    /**
     * Kill the job
     *
     * @params	none
     * @return	true if the request succeeded; errors are thrown
     */
    public boolean kill() throws CartridgeException
    {
	boolean rc = false;

	try
	{
	    StringBuffer sb = new StringBuffer( m_cartpath.substring( 0, m_cartpath.lastIndexOf( '/' ) ) );
            sb.append( "/vsmjobs?action=vsm_jobs_kill" );
	    sb.append( new StringBuffer( "&pid=" ).append( m_pid ).toString() );
	    String path = sb.toString();

            VSMData vdata = VSMDataReader.get( path );
            VSMDataIterator iter = new VSMDataIterator( vdata );

	    // check for an exception
	    Properties props = iter.getNext();
	    String errortext = props.getProperty( "errortext" );
	    if( !errortext.equals( "none" ) )
	    {
		throw new CartridgeException( errortext );
	    }
	}
	catch( IOException ie )
	{
	    ie.printStackTrace();
	    throw new VSMLoadException( ie.toString() );
	}

	// if we got this far, we killed it
	rc = true;
	return rc;
    }

    /**
     * Spawn - run the job with given arguments and wait for a pid
     *
     *@params	argument array
     *@return	pid of the command
     */
    public int Spawn( String args[] ) throws IOException, CartridgeException
    {
	StringBuffer sb = new StringBuffer( m_cartpath );

	// spawn the job
	sb.append( "?action=vsm_dispatcher_spawn" );
	sb.append( new StringBuffer( "&jobnm=" ).append( URLEncoder.encode( m_jobname ) ).toString() );
	sb.append( new StringBuffer( "&argc=" ).append( args.length ).toString() );
	for( int i = 1; i <= args.length; i++ )
	{
	    sb.append( new StringBuffer( "&arg" )
		.append( i ).append( "=" )
		.append( args[i - 1] ).toString() );
	}
        String path = sb.toString();

	VSMData vdata = VSMDataReader.get( path );
	VSMDataIterator iter = new VSMDataIterator( vdata );

	// first properties block is cartridge status
	Properties props = iter.getNext();
	String errortext = props.getProperty( "errortext" );
	if( !errortext.equals( "none" ) )
	{
	    throw new CartridgeException( errortext );
	}

        props = iter.getNext();
	String tmp = props.getProperty( "pid" );
	if( tmp == null )
		throw new CartridgeException( "Missing Process Id" );
	else
	    m_pid = Integer.valueOf( tmp ).intValue();
        return m_pid;
    }
}
