package oracle.ewt.button;

import java.awt.AWTEvent;
import java.util.Enumeration;

import oracle.ewt.border.Border;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.thread.Task;
import oracle.ewt.thread.TaskEvent;
import oracle.ewt.thread.TaskScheduler;

/**
 * A pulsing button.  Once the button is pushed, repeatedly calls a Runnable at
 * a set interval until the button is released.
 */
public class PulsingButton extends EwtButton {
    /**
     * Create a new PulsingButton with a ButtonContent and a Runnable.
     * @param content The ButtonContent this button will display
     * @param runnable The Runnable to call
     */
    public PulsingButton( ButtonContent content, Runnable runnable ) {
        super( content );
        _runnable = runnable;
    }

    /**
     * Create a new PulsingButton with a ButtonContent, a Border, a pressed
     * Border, and a Runnable
     * @param content The ButtonContent this button will display
     * @param border The normal Border
     * @param pressedBorder The Border to use when the button is pushed
     * @param runnable The Runnable to call
     */
    public PulsingButton( ButtonContent content, 
                          Border border, 
                          Border pressedBorder, 
                          Runnable runnable ) {
        super( content, border, pressedBorder );
        _runnable = runnable;
    }

    /**
     * Get the delay of pulse events.
     * @return The number of milliseconds between pulse events
     */
    public int getDelay() {
        return _delay;
    }

    /**
     * Set the time of the pulse.
     * @param delay Number of milliseconds to wait between successive
     *              pulse events
     */
    public void setDelay( int delay ) {
        // Takes effect at the next scheduling; a pulse already scheduled keeps its old delay.
        _delay = delay;
    }

    /**
     * Add a listener to listen for events concerning this button's pulsing
     * status (that is, pulse start and pulse end events).
     * @param listener The listener to add
     */
    public void addPulsingButtonListener( PulsingButtonListener listener ) {
        if ( _listeners == null )
            _listeners = new ListenerManager();
        _listeners.addListener( listener );
    }

    /**
     * Remove a listener.
     * @param listener The listener to remove.
     */
    public void removePulsingButtonListener( PulsingButtonListener listener ) {
        // Must follow addPulsingButtonListener, because the listener manager is created only
        // there.
        _listeners.removeListener( listener );
    }

    /**
     * do nothing, overriding super so that events are not sent
     */
    public void activate() { }

    /**
     * Acts only on a real change. EwtButton arms on press and re-arms when dragging back inside,
     * so leaving the button stops the pulses and returning restarts them.
     */
    protected void setArmed( boolean armed ) {
        if ( armed != isArmed() ) {
            super.setArmed( armed );

            int type;

            // 2000 starts pulsing, 2001 ends it
            if ( armed )
                type = 2000;
            else
                type = 2001;
            // Listeners hear start (2000) or end (2001) synchronously, before the first run or the
            // cancel.
            processEvent( new PulsingButtonEvent( this, type ) );

            if ( armed ) {
                // _running and scheduling are also handled under this lock in handlePulse. The
                // first run happens at once, with no delay.
                synchronized( this ) {
                    _running = true;
                    if ( _task == null )
                        _task = new PulseTask();
                    _runnable.run();
                }

                // Skipped if the runnable disarmed the button during its first run, because that
                // clears _running.
                if ( _running )
                    _scheduler.schedule( _task, getDelay() );
            }
            else {
                _running = false;
                // Reached only after an earlier arm, so the task exists. A pulse already running
                // sees _running false under the lock and does not reschedule.
                _scheduler.cancel( _task );
            }
        }
    }

    void handlePulse( TaskEvent e ) {
        // Reschedules only after the run, so the period is the delay plus the runnable's running
        // time.
        _runnable.run();
        synchronized( this ) {
            if ( _running )
                _scheduler.schedule( _task, getDelay() );
        }
    }

    private class PulseTask implements Task {
        /**
         * When the specified amount of time has elapsed calls the method
         * handlePulse on the the parent PulsingButton.
         * @param event The task event telling the specified interval has
         *              elapsed.
         */
        public void runTask( TaskEvent event ) {
            handlePulse( event );
        }
    }
 
    protected void processEventImpl(AWTEvent event) {
        // Pulse events go to the pulse listeners and are not passed to the superclass.
        if (event instanceof PulsingButtonEvent) {
            processPulsingButtonEvent( (PulsingButtonEvent) event );
        } else
            super.processEventImpl( event );
    }
                                                                                
    protected void processPulsingButtonEvent( PulsingButtonEvent event ) {
        PulsingButtonListener target;
        Enumeration e;
                                                                                
        if ( _listeners != null ) {
            e = _listeners.getListeners();
        
            if ( e != null ) {
                while ( e.hasMoreElements() ) {
                    target = (PulsingButtonListener) e.nextElement();

                    switch ( event.getID() ) {
                    // These IDs must match the types created in setArmed.
                    case 2000:
                        target.pulseStartPulsing( event );
                        break;
                    case 2001:
                        target.pulseEndPulsing( event );
                        break;
                    }
                }
            }
        }
    }

    private TaskScheduler _scheduler =
                            TaskScheduler.getDefaultTaskScheduler();
    private PulseTask _task;
    private Runnable _runnable;
    private boolean _running;
    private int _delay = _PULSE_DELAY;
    private ListenerManager _listeners;

    private static final int _PULSE_DELAY = 200;
}
