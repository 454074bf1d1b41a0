package oracle.sysman.vtaFramework;

/**
 * The interface used to get passed arguments at launch time.
 */
public interface VTALaunchable
{
    /**
     * Initializes the launchable.
     */
    public void init();


    /**
     * Starts the launchable.
     */
    public void start();


    /**
     * Will be passed the launch arguments.
     * 
     * @param their_object Developer provided argument.
     */
    public void setLaunchContext(Object their_object);
}
