/*
 * Defines the event type the cartridge's user interface passes between components, plus the
 * integer ids that tell one kind of event from another. An event carries only a source object and
 * one of these ids, which travel through the AWTEvent base class. VSMEventComponent and
 * VSMEventFrame route any VSMEvent to processVSMEvent, which calls vsmAction on each registered
 * listener in the order they were added. The id is never checked on the way, so each listener has
 * to read getID to decide what to do.
 */
package oracle.vsm;

import java.awt.AWTEvent;

/** This is the event object type for all VSM cartridge events */
public class VSMEvent extends AWTEvent {
	// Application specific constants
	public final static int VSM_BUTTON_PRESSED				= 6999;
	/**
	 * All ids in every group are above the range AWTEvent reserves for its own event ids, and no
	 * value repeats within a group or across groups, so a listener can switch on getID alone.
	 */
	public final static int VSM_HYPERLINK_PRESSED			= 7000;
	public final static int VSM_PROPERTIES_COMPLETE			= 7005;
	public final static int VSM_LOGON_COMPLETE				= 7007;
	public final static int VSM_LOGON_FAILED				= 7008;
	public final static int VSM_CONTEXT_HELP 				= 7009;
	
	// Thread completion events
	public final static int VSM_TAGFILE_COMPLETE			= 5999;
	/**
	 * These ids run from 5999 to 6026, below the application group that starts at 6999.
	 */
	public final static int VSM_LCONTENT_COMPLETE			= 6000;
	public final static int VSM_CLIPS_INVALID 				= 6001;
	public final static int VSM_CLIP_COMPLETE 				= 6002;
	public final static int VSM_UPDATE_CLIPTABLE 			= 6003;
	public final static int VSM_PLAYFILE_COMPLETE 			= 6004;
	public final static int VSM_UPDATE_LCONTENT				= 6005;
	public final static int VSM_CHANNELS_INVALID	 		= 6007;
	public final static int VSM_SCHEDULE_INVALID 			= 6008;
	public final static int VSM_SCHEDULE_COMPLETE 			= 6009;
	public final static int VSM_UPDATE_SCHEDULE 			= 6010;
	public final static int VSM_UPDATE_CHANNELS 			= 6011;
	public final static int VSM_CHANNELS_COMPLETE 			= 6012;
	public final static int VSM_ADD_CHANNELS 				= 6013;
	public final static int VSM_PROGRAM_COMPLETE 			= 6014;
	public final static int VSM_AIRTIME_COMPLETE 			= 6015;
	public final static int VSM_CONTENT_DETAIL_COMPLETE 	= 6016;
	public final static int VSM_GUIDE_REBUILT 				= 6017;
	public final static int VSM_PCONTENT_INVALID 			= 6018;
	public final static int VSM_FILTER_COMPLETE 			= 6019; 
	public final static int VSM_DISPATCH_COMPLETE 			= 6020;
	public final static int VSM_LOAD_COMPLETE	 			= 6021;
	public final static int VSM_DELETE_COMPLETE 			= 6022;
	public final static int VSM_TIMESLOT_COMPLETE 			= 6023;
	public final static int VSM_LCONTENT_INVALID			= 6024;
	public final static int VSM_LOGVIEW_COMPLETE			= 6025;
	public final static int VSM_PREFS_COMPLETE			= 6026;

	// General constants
	public final static int VSM_REFRESH						= 7999;
	/**
	 * These ids run from 7999 to 8015.
	 */
	public final static int VSM_EDIT						= 8000;
	public final static int VSM_DELETE						= 8001;
	public final static int VSM_CREATE						= 8002;
	public final static int VSM_COPY						= 8003;
	public final static int VSM_RENAME						= 8004;
	public final static int VSM_CHANGEMODE					= 8005;
	public final static int VSM_START						= 8006;
	public final static int VSM_STOP						= 8007;
	public final static int VSM_PLAY						= 8010;
	public final static int VSM_RESELECT      				= 8011;
    public final static int VSM_ADD                         = 8012;
    public final static int VSM_ENABLE_CHANNEL_OPERATION	= 8013;
    public final static int VSM_DISABLE_CHANNEL_OPERATION	= 8014;
    public final static int VSM_EXIT                        = 8015;

	// Menu constants
	public final static int VSM_MENU_VIEWSTATUS				= 8999;
	/**
	 * Menu ids run from 8999 to 10003, the highest values defined here.
	 */
	public final static int VSM_MENU_VIEWSERVICES			= 9000;
	public final static int VSM_MENU_ADDLCONTENT			= 9001;
	public final static int VSM_MENU_PREPARECONTENT			= 9002;
	public final static int VSM_MENU_ADDCLIPS				= 9003;
	public final static int VSM_MENU_DEFRAG					= 9004;
	public final static int VSM_MENU_SWITCH					= 9006;
	public final static int VSM_MENU_PROGRAM				= 9007;
	public final static int VSM_MENU_VIEWEVENTLOG			= 9008;
	public final static int VSM_MENU_LOAD_CONTENT			= 9009;
	public final static int VSM_MENU_SPLIT					= 9099;
   	public final static int VSM_MENU_UNSPLIT				= 9100;
	public final static int VSM_MENU_HELP_ABOUT				= 9999;
	public final static int VSM_MENU_HELP_CONTENT			= 10000;
	public final static int VSM_MENU_HELP_RELEASE			= 10001;
	public final static int VSM_MENU_HELP_TOUR				= 10002;
	public final static int VSM_MENU_HELP_SEARCH			= 10003;

	/** Create a VSMEvent object with a specific source object and id */
	public VSMEvent(Object obj, int id) {
		// The source must be non-null, because the EventObject base constructor rejects a null
		// source with an IllegalArgumentException.
		super(obj, id);
	}

 	/** Return the String representation of the VSMEvent object. */
	public String toString() {
	    // Only the source's class name is used, not its own toString, so a VSMEventFrame posting
	    // id 6000 prints "oracle.vsm.VSMEvent:[6000,source=oracle.vsm.VSMEventFrame]".
	    String o = super.getSource().getClass().getName();
		String s = new String(new StringBuffer("oracle.vsm.VSMEvent:[").append(super.getID()).append(",source=").append(o).append("]").toString());
		return s;
	}
}
