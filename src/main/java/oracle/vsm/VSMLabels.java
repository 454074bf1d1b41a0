/*
 * Supplies the user-visible text of a video server management console as one flat set of shared
 * string fields, grouped by the screen, menu, dialog or message that shows them. Every field is
 * public, static and not final, so callers read each value at run time and any code may reassign
 * one; every later reader then sees the new text. A few fields are built from earlier ones during
 * class initialization, which runs once in textual order. Those derived values are fixed at that
 * moment and do not follow later changes to the fields they came from.
 */
package oracle.vsm;

/**
 * The class has no instance state and no methods, and its implicit constructor yields an empty
 * object, so members are read through the class name. Because no field is final, none is a
 * compile-time constant. Other classes therefore load the current field value at run time rather
 * than copying the text into their own compiled form, and a reassigned value takes effect without
 * recompiling them.
 */
public class VSMLabels {
    /**
     * LOGON_TITLE and ABOUT_TITLE further down copy or extend this value once, when the class
     * initializes. Assigning a new name here afterwards leaves both titles showing the old one.
     */
    public static String VSM_APPLICATION_NAME                 = "Oracle Video Server Manager";
    public static String VSM_VERSION                          = "Version 3.0.3.1 - Production";
    public static String VSM_COPYRIGHT                        = "Copyright (c) Oracle Corp. 1996-1998, All rights reserved";
    /**
     * These three rate suffixes are separate from the size units KB, MB, GB, TB and Bytes further
     * down. "kbps" is all lower case while "Mbps" is capitalised, so any equals comparison against
     * unit text has to match the exact case stored here.
     */
    public static String VSM_MBPS                             = "Mbps";
    public static String VSM_KBPS                             = "kbps";
    public static String VSM_BPS                              = "bps";

    // View Servers    
    public static String VSM_SERVER                           = "Server";
    public static String VSM_SELECT_HOSTNAME                  = "Please enter the server's host name";
    /**
     * These captions carry no trailing colon, so a caller that places one beside an input supplies
     * the colon itself. VSM_SUPPORTED_FORMAT and VSM_PHYS_CONT_LIST are the exceptions, since they
     * already end in one.
     */
    public static String VSM_DESCRIPTION                      = "Description";
    public static String VSM_ADDRESS                          = "Address";
    public static String VSM_PORT                             = "Port";
    public static String VSM_HOSTNAME                         = "Host Name";
    public static String VSM_DOMAIN_NAME                      = "Domain Name";
    public static String VSM_NAME                             = "Name";

    // Add/Remove server
    public static String VSM_ADD                              = "Add";
    /**
     * This holds the same text as VSM_MENU_EDIT. They are two fields, so changing one leaves the
     * other as it was.
     */
    public static String VSM_EDIT                             = "Edit";
    public static String VSM_REMOVE                           = "Remove";
    public static String VSM_CLOSE                            = "Close";

    // Move up/down
    public static String VSM_UP                               = "Up";
    /**
     * This pairs with VSM_UP just above; the two are the only direction captions in the class.
     */
    public static String VSM_DOWN                             = "Down";

    // View Content
    public static String VSM_VOLUME                           = "Volume";
    /**
     * Unlike VSM_VOLUME, this caption names a destination. It sits beside VSM_FROM and VSM_TO
     * further down, which are worded separately.
     */
    public static String VSM_TO_VOLUME                        = "To Volume";
    public static String VSM_FILE                             = "File";
    public static String VSM_TAGFILE                          = "Tag file";
    /**
     * The same text also appears in VSM_PLAYLIST and LCONTENT_ROOT. Each is its own field, so
     * renaming the concept on every screen means editing all three.
     */
    public static String VSM_LCONTENT                         = "Logical Content";
    public static String VSM_CLIPS                            = "Clips";
    public static String VSM_CLIPNAME                         = "Clip Name";
    public static String VSM_CLIP_LENGTH                      = "Clip Length";
    public static String VSM_TOTAL_LENGTH                     = "Total Length";
    public static String VSM_CONTENT                          = "Content";
    public static String VSM_CONTENT_LENGTH                   = "Content Length";
    /**
     * This value matches CONTENT_ALIAS_ROOT, and also matches the wording of DELETE_PHYSICAL_TITLE
     * and the physical-content messages. None of these is built from another.
     */
    public static String VSM_CONTENT_ALIAS                    = "Physical Content";
    public static String VSM_UNIT                             = "Unit";
    /**
     * VSM_START and VSM_STOP read "Starts At" and "Ends At", while VSM_START_TIME and
     * VSM_BEGIN_POSITION are worded differently. Pick the field by the text wanted on screen.
     */
    public static String VSM_START                            = "Starts At";
    public static String VSM_START_TIME                       = "Start Time";
    /**
     * This pairs with VSM_SHUTDOWN. Both are single words, unlike VSM_STARTUP_SCRIPT and
     * VSM_SHUTDOWN_SCRIPT in the services group.
     */
    public static String VSM_STARTUP                          = "Startup";
    public static String VSM_STOP                             = "Ends At";
    public static String VSM_SHUTDOWN                         = "Shutdown";
    public static String VSM_STATUS                           = "Status";
    public static String VSM_SWITCH                           = "Switch Server";
    public static String VSM_BEGIN_POSITION                   = "Begin Position";
    public static String VSM_END_POSITION                     = "End Position";
    /**
     * This caption differs from VSM_ASSIGNED_CLIPS. Its wording matches the clip-deletion refusal
     * in ERROR_ASSIGNED near the end.
     */
    public static String VSM_ASSIGNED                         = "Assigned to Content";

    // View Clips
    public static String VSM_ASSIGNED_CLIPS                   = "Assigned clips";

    // Add Clips
    public static String VSM_DELETE_LCONTENT                  = "Delete Logical Content";
    /**
     * This has the same text as LCONTENT_CREATE_TITLE, just as VSM_DELETE_LCONTENT matches
     * DELETE_LOGICAL_TITLE. The dialog titles are typed out again rather than referring to these
     * fields.
     */
    public static String VSM_CREATE_LCONTENT                  = "Create Logical Content";
    public static String VSM_DELETE_CLIPS                     = "Delete Clips";
    /**
     * This matches CLIP_CREATE_TITLE, and VSM_DELETE_CLIPS matches DELETE_CLIPS_TITLE. Each copy
     * can be changed without touching the other.
     */
    public static String VSM_CREATE_CLIPS                     = "Create Clips";
    public static String VSM_CREATE_TAGFILE                   = "Create Tagfile";
    public static String VSM_ABORT_ON_ERROR                   = "Enforce strict format checking";
    /**
     * This and VSM_HIDE_STATUS are opposite captions kept as two fields, so either can be reworded
     * alone.
     */
    public static String VSM_SHOW_STATUS                      = "Show Status";
    public static String VSM_HIDE_STATUS                      = "Hide Status";
    public static String VSM_CLIP_POSITION                    = "Clip Position";

    // Video Server Services
    public static String VSM_SERVER_STATUS                    = "Video Server Services";
    public static String VSM_SELECT_SERVER_CFG                = "Server Configuration";
    public static String VSM_OPTIONS                          = "Options";
    /**
     * The error shown for a non-numeric entry here is ERROR_BAD_STREAMS, which uses the same
     * "concurrent streams" wording. Keep the two aligned when rewording either.
     */
    public static String VSM_NUM_CLIENTS                      = "No. of Concurrent Streams";
    public static String VSM_START_CONTENT                    = "Start Logical Content Services";
    public static String VSM_NVOD                             = "Start Schedule Services";
    public static String VSM_START_MDSFTP                     = "Start MDS FTP Server";
    public static String VSM_START_RTFEED                     = "Start Real Time Feed Server";
    public static String VSM_STARTUP_SCRIPT                   = "Startup Script";
    public static String VSM_SHUTDOWN_SCRIPT                  = "Shutdown Script";
    /**
     * The matching error text is ERROR_BAD_PACKETSIZE, which also speaks of the pump packet size.
     */
    public static String VSM_PUMP_BUFFERS                     = "Video Pump Packet Size";
    /**
     * The matching error text is ERROR_BAD_MAXBPS. It asks for a numeric maximum bit rate, and
     * MAXIMUM_BITRATE further down shares the "Maximum" wording.
     */
    public static String VSM_MAX_BIT_RATE                     = "Maximum Bit Rate per Stream";
    public static String VSM_VCM_CONFIG                       = "Network Config File";

    /**
     * The error shown when this entry is empty is ERROR_NO_VOLTAB, worded around the same voltab
     * name.
     */
    public static String VSM_VOLTAB                           = "MDS Voltab File";
    public static String VSM_REMOVE_MDS                       = "MDS Content File";
    /**
     * These three level names have no VSM_ prefix, like several later fields. The prefix is only
     * part of the field name and never part of the text.
     */
    public static String STANDARD                             = "Standard";
    public static String ADVANCED                             = "Advanced";
    public static String CUSTOM                               = "Custom";
    /**
     * The angle brackets are literal characters of the value. Any test for whether a user replaced
     * this placeholder has to compare against the full bracketed string.
     */
    public static String SCRIPT_LOCATION                      = "<Enter location and name of your script>";

    // Register Content
    public static String VSM_REGISTER_OPTIONS                 = "Register Options";
    /**
     * The menu counterpart is VSM_MENU_PREPARECONTENT, the same words followed by three dots. The
     * two are not derived from each other.
     */
    public static String VSM_REGISTER_CONTENT                 = "Register Content";
    public static String VSM_SUPPORTED_OPS                    = "Supported Operations";
    /**
     * This value and VSM_PHYS_CONT_LIST already end in a colon, unlike the captions above. A
     * caller adding its own colon would show two.
     */
    public static String VSM_SUPPORTED_FORMAT                 = "Format:";
    public static String VSM_PHYS_CONT_LIST                   = "Content List:";

    // Preference
    public static String VSM_PAUSE                            = "Pause";
    /**
     * These playback operation names are single capitalised words. VSM_SEEK and VSM_SCAN sit
     * beside VSM_PLAY and VSM_PAUSE as equal choices.
     */
    public static String VSM_PLAY                             = "Play";
    public static String VSM_SEEK                             = "Seek";
    public static String VSM_SCAN                             = "Scan";
    public static String VSM_FORWARD                          = "Forward";
    public static String VSM_REVERSE                          = "Reverse";

    // Server Event Log
    public static String VSM_EVENT_LOG_TITLE                  = "Server Event Log";

    // View More button
    public static String VSM_VIEW_MORE                        = "View More";

    /**
     * The three trailing dots are part of the value, as in the menu entries from VSM_MENU_SWITCH
     * onward.
     */
    public static String VSM_PREFERENCES                      = "Preferences...";
    /**
     * This pairs with VSM_NOT_RUNNING. A status column showing one or the other uses these exact
     * strings, so comparing against status text must use the same spelling.
     */
    public static String VSM_RUNNING                          = "Running";
    public static String VSM_NOT_RUNNING                      = "Not Running";

    /**
     * The button captions from here down to VSM_REFRESH are one or two words with no punctuation.
     */
    public static String VSM_OK                               = "OK";
    public static String VSM_APPLY                            = "Apply";
    public static String VSM_CREATE                           = "Create";
    public static String VSM_SUBMIT                           = "Submit";
    public static String VSM_CANCEL                           = "Cancel";
    public static String VSM_DONE                             = "Done";
    public static String VSM_HELP                             = "Help";
    public static String VSM_DEFAULT                          = "Default";
    public static String VSM_LOAD                             = "Load";
    public static String VSM_LOGON                            = "Logon";
    public static String VSM_REFRESH                          = "Refresh";
    public static String VSM_CANCEL_JOB                       = "Cancel Job";
    public static String VSM_SHOW_DETAIL                      = "Show Detail";
    public static String VSM_CLIENT_DEVICE_ID                 = "Client Device ID";
    public static String VSM_CLIENT_PHYS_ADDR                 = "Client Physical Address";
    public static String VSM_DEVICE_ID                        = "Device ID";
    public static String VSM_STREAM_STATUS                    = "Stream Status";
    public static String VSM_BITRATE                          = "Bit Rate";
    /**
     * The concatenation runs at class initialization, because VSM_BITRATE is not final. It yields
     * "Current Bit Rate", and later reassigning VSM_BITRATE does not change this field. This
     * declaration and the next must stay below VSM_BITRATE, since Java rejects a forward reference
     * by simple name in a static initializer.
     */
    public static String VSM_CURRENT_BITRATE                  = "Current "+VSM_BITRATE; 
    /**
     * This is built the same way and gives "Maximum Bit Rate". It is independent of
     * VSM_MAX_BIT_RATE, which has its own wording.
     */
    public static String VSM_MAXIMUM_BITRATE                  = "Maximum "+VSM_BITRATE;
    public static String VSM_CLIENT_IP_ADDRESS                = "Clients IP Address";
    public static String VSM_DATE                             = "Date";
    public static String VSM_TIME                             = "Time";
    public static String VSM_CHANNEL                          = "Channel";
    public static String VSM_SCHEDULE                         = "Schedule";
    public static String VSM_PLAYLIST                         = "Logical Content";
    public static String VSM_USERID                           = "User Name";
    public static String VSM_PASSWORD                         = "Password";
    public static String VSM_CHANNELS                         = "Channels";
    public static String VSM_DETAILS                          = "Details";
    public static String VSM_DAYS                             = "Days";
    /**
     * This reads as the colon-separated layout that ERROR_BAD_TIME_LEN and ERROR_BAD_TIME_FMT
     * demand as HH:MM:SS. Keep the three consistent if the time format changes.
     */
    public static String VSM_HOUR_MIN_SEC                     = "Hours:Minutes:Seconds";
    public static String VSM_TASK_ID                          = "Task ID";
    /**
     * The three trailing dots belong to the value, so a caller appending its own ellipsis would
     * double them.
     */
    public static String VSM_PROCESSING                       = "Processing...";

    public static String INFORMATION                          = "Information";
    public static String POSITION                             = "Position";
    public static String CURRENT                              = "Current";
    /**
     * This is joined from CURRENT and POSITION with a single space at class initialization, giving
     * "Current Position". It keeps that text even if either part is reassigned later, and it must
     * stay declared after both.
     */
    public static String CURRENT_POSITION                     = CURRENT + " " + POSITION;
    public static String MEDIA                                = "Media";
    public static String DEVICE                               = "Device";
    public static String BLOCKSIZE                            = "Block Size";
    public static String SHOW_LIST                            = "Show List";
    public static String DELETE_OTHERS                        = "You can also safely delete these related items";
    public static String TAPE_LOAD_NOTICE                     = "Before continuing, verify that the correct tape is loaded and properly mounted in the tape device";
    /**
     * The literal token %1 stays in the value unexpanded, and nothing in this class replaces it.
     * Whatever shows the message has to put the item list in its place, or the token appears as
     * written. The text also runs two sentences, separated by two spaces after the period.
     */
    public static String DELETE_EXCEPTION                     = "The object you are trying to delete is associated with these additional items: %1.  Before you can delete this object, you must delete those items or modify the selected object.";
    /**
     * Like several captions further down, this one has no VSM_ prefix. The name alone does not
     * group it with a screen.
     */
    public static String ACTIVE_FEEDS                         = "Real-time Feeds";

    /**
     * The root captions from here to CLIENTS_ROOT repeat text held elsewhere, for example
     * LCONTENT_ROOT and VSM_LCONTENT. They are separate copies, not references.
     */
    public static String LCONTENT_ROOT                        = "Logical Content";
    /**
     * This matches VSM_CONTENT, and CLIP_ROOT matches VSM_CLIPS. Changing the tree text leaves the
     * table captions alone.
     */
    public static String CONTENT_ROOT                         = "Content";
    public static String CLIP_ROOT                            = "Clips";
    public static String CONTENT_ALIAS_ROOT                   = "Physical Content";
    public static String NAVIGATOR                            = "Navigator";
    public static String MDS_ROOT                             = "MDS";
    public static String CLIENTS_ROOT                         = "Clients";
    /**
     * The closing period belongs to the abbreviation and is part of the value.
     */
    public static String VSM_DETAILED_INFO                    = "Detailed Info.";
    public static String VSM_GENERAL                          = "General";
    public static String CLIENTS_CONTENT_PAGE                 = "Content Information";
    /**
     * This copies the reference held by VSM_GENERAL once at class initialization. If VSM_GENERAL
     * is later assigned new text, this page caption keeps "General". Declared after VSM_GENERAL,
     * as a forward reference here would not compile.
     */
    public static String CLIENTS_GENERAL_PAGE                 = VSM_GENERAL;

    // Jobs
    public static String START_SERVICES_SERVERS               = "Start Services/Servers";
    /**
     * Each job name types out the "Media Data Store - " prefix, which uses the same words as
     * VSM_MDS but is not built from it. Rewording VSM_MDS therefore leaves these six names
     * unchanged.
     */
    public static String VSM_MDS_COPY                         = "Media Data Store - Copy";
    public static String VSM_MDS_DEFRAGMENT                   = "Media Data Store - Defragment Volume";
    public static String VSM_MDS_DELETE                       = "Media Data Store - Delete";
    public static String VSM_MDS_RENAME                       = "Media Data Store - Rename";
    public static String VSM_MDS_REBUILD                      = "Media Data Store - Disk Rebuild";
    public static String VSM_MDS_CHANGE_MODE                  = "Media Data Store - Change Mode";

    /**
     * This is a bare word with no surrounding spaces, unlike the padded schedule labels further
     * down.
     */
    public static String VSM_ALL                              = "All";

    public static String VSM_RESET                            = "Reset";

    // Add Schedule
    public static String VSM_SCHEDULE_CREATE                  = "Please select the channel and content that you want to add to the schedule; then enter the date and time:";
    /**
     * This pairs with VSM_INTERVAL as the two ways a schedule entry can repeat, by their wording.
     */
    public static String VSM_ONCE                             = "Once";
    public static String VSM_INTERVAL                         = "Interval";
    /**
     * The leading and trailing spaces are part of these three values and of VSM_RENAME_FILE. Text
     * joined on either side stays one space apart, and trimming them changes the spacing wherever
     * they are shown.
     */
    public static String VSM_RUN                              = " Run ";
    public static String VSM_START_PROGRAM                    = " Start Program ";
    public static String VSM_RUN_THROUGH                      = " Run Through ";

    /**
     * The single quotes are literal characters. The quoted mode names match VSM_READ_ONLY and
     * VSM_READ_WRITE, but they are typed out here, so rewording those fields does not reach these
     * four.
     */
    public static String VSM_UNLOCK_AVAILABLE                 = "Available - 'Read-Only'";
    public static String VSM_UNLOCK_SELECTED                  = "Selected - Change to 'Read-Write'";
    /**
     * This is the reverse of the unlock pair above: it lists writable items, and the selected ones
     * move to read-only.
     */
    public static String VSM_LOCK_AVAILABLE                   = "Available - 'Read-Write'";
    public static String VSM_LOCK_SELECTED                    = "Selected - Change to 'Read-Only'";
    public static String VSM_DELETE_SELECTED                  = "Selected for Deleting";
    public static String VSM_KEEP_COPY                        = "Keep Original";
    /**
     * This is padded with a space on each side, like VSM_RUN and the other schedule labels.
     */
    public static String VSM_RENAME_FILE                      = " Rename File ";
    /**
     * VSM_FROM and VSM_TO are short direction words, separate from VSM_TO_VOLUME, which names its
     * target.
     */
    public static String VSM_FROM                             = "From";
    public static String VSM_TO                               = "To";
    public static String VSM_AVAILABLE                        = "Available";
    public static String VSM_SELECTED                         = "Selected";

    /**
     * The captions from here on describe stored files and devices. VSM_SIZE is a bare word and
     * carries no unit.
     */
    public static String VSM_BLOCK_INFO                       = "Block Information";
    public static String VSM_SIZE                             = "Size";
    public static String VSM_CREATED                          = "Created";
    public static String VSM_FILE_MODE                        = "File Mode";
    public static String VSM_DISK_MODE                        = "Disk Mode";
    /**
     * This pairs with VSM_MOUNT_ID and the other tape fields further down.
     */
    public static String VSM_TAPE_ID                          = "Tape ID";

    public static String VSM_MDS_VOLUME                       = "MDS Volume";

    /**
     * Free space is shown as a caption only. The unit comes separately from VSM_KB through
     * VSM_BYTES.
     */
    public static String VSM_TOTAL_FREE_SPACE                 = "Total Free Space";
    public static String VSM_NO_OF_DISKS                      = "No. of Disks";
    public static String VSM_NO_OF_FILES                      = "No. of Files";

    /**
     * These use an upper-case K, unlike the lower-case "kbps" rate suffix at the top. Size and
     * rate units are distinct fields and must not be swapped.
     */
    public static String VSM_KB                               = "KB";
    public static String VSM_MB                               = "MB";
    public static String VSM_GB                               = "GB";
    public static String VSM_TB                               = "TB";
    public static String VSM_BYTES                            = "Bytes";

    /**
     * This caption is worded as available space, while VSM_TOTAL_FREE_SPACE covers the whole
     * volume. The two are separate figures by their text.
     */
    public static String VSM_MAX_FREE_BLOCK                   = "Largest Available Space";
    public static String VSM_SPARE_DISKS                      = "No. of Spare Disks";
    public static String VSM_NONE                             = "None";
    /**
     * VSM_ON and VSM_OFF are a pair of two- and three-letter values, next to VSM_PARITY and
     * VSM_STRIPE_SIZE that they may qualify.
     */
    public static String VSM_ON                               = "On";
    public static String VSM_OFF                              = "Off";
    public static String VSM_PARITY                           = "Parity";
    public static String VSM_STRIPE_SIZE                      = "Stripe Size";
    public static String VSM_MODE                             = "Mode";

    /**
     * The tape captions use "No." as the abbreviation for number, as in VSM_NO_OF_DISKS and
     * VSM_TIMES_PLAYED.
     */
    public static String VSM_FILE_BLOCK_ON_TAPE               = "File's First Block on Tape";
    public static String VSM_FILE_NO_ON_TAPE                  = "File's No. on Tape";
    public static String VSM_MOUNT_ID                         = "Mount ID";
    public static String VSM_FORMAT                           = "Format";
    public static String VSM_NO_FILES_ON_TAPE                 = "No. of Files on Tape";
    public static String VSM_TIMES_PLAYED                     = "No. of Times Played";

    /**
     * These four block counts and the file-entry count form one group of volume usage captions.
     */
    public static String VSM_TOTAL_BLOCK                      = "Total Blocks";
    public static String VSM_USED_BLOCK                       = "Used Blocks";
    public static String VSM_AVAILABLE_BLOCK                  = "Available Blocks";
    public static String VSM_RESERVED_BLOCK                   = "Reserved Blocks";
    public static String VSM_USED_TOC_ENTRIES                 = "Used File Entries";

    public static String VSM_VOLUME_MODE                      = "Volume Mode";
    /**
     * This uses the same "No. of" form as the other counts. VSM_RAID_WIDTH reads "RAID Stripe" and
     * is separate from VSM_STRIPE_SIZE.
     */
    public static String VSM_RAID_SET                         = "No. of RAID Sets";
    public static String VSM_RAID_SIZE                        = "RAID Size";
    public static String VSM_RAID_WIDTH                       = "RAID Stripe";
    public static String VSM_MAX_TOC_ENTRIES                  = "Max. File Entries";

    /**
     * This single verb differs from VSM_REBUILDING_DISKS, which names the running activity.
     */
    public static String VSM_REBUILD                          = "Rebuild";

    public static String VSM_MDS                              = "Media Data Store";
    /**
     * This is a path fragment rather than a caption, with a slash at each end. Appending a name
     * directly, for example "vol1", gives "/mds/vol1" with no extra separator needed.
     */
    public static String VSM_MDS_VOL                          = "/mds/";
    /**
     * These plural nouns are distinct from singular captions such as VSM_DISK and VSM_FILE, so
     * pick the form by count.
     */
    public static String VSM_VOLUMES                          = "Volumes";
    public static String VSM_DISK                             = "Disk";
    public static String VSM_DISKS                            = "Disks";
    public static String VSM_FILES                            = "Files";
    public static String VSM_TAPES                            = "Tapes";
    public static String VSM_HSM                              = "Hierarchical Storage Management";

    // New file 
    public static String VSM_NEW_FILE                         = "New File";
    /**
     * This pairs with VSM_NEW_FILE. ERROR_DEST_SOURCE and ERROR_INVALID_LOAD refer to the same new
     * content field.
     */
    public static String VSM_NEW_CONTENT                      = "New Content";

    public static String VSM_NUMBER                           = "Number";
    /**
     * The parentheses are part of the value, so a caller placing it after another caption adds
     * only a space.
     */
    public static String VSM_CHANNEL_VS_TIME                  = "(Channels vs. Time)";

    // Confirmation
    public static String VSM_Q_DELETE_LCONTENT                = "Are you sure you want to delete this logical content title?";
    /**
     * These confirmation questions each end with a question mark, except VSM_Q_DELETE_CHANNEL.
     */
    public static String VSM_Q_DELETE_CLIP                    = "Are you sure you want to delete this clip?";
    public static String VSM_Q_DELETE_CONTENT                 = "Are you sure you want to delete this physical content?";
    /**
     * This ends with a space and no question mark. A channel identifier appended directly, such as
     * "5", produces "Are you sure you want to remove this channel 5".
     */
    public static String VSM_Q_DELETE_CHANNEL                 = "Are you sure you want to remove this channel ";
    public static String VSM_Q_DELETE_SCHEDULE                = "Are you sure you want to delete this schedule entry?";
    public static String VSM_Q_DELETECONTENT                  = "Are you sure you want to delete that content?";
    public static String VSM_Q_TERMINATE_JOB                  = "Are you sure you want to stop this process?";
    public static String VSM_Q_STOP_SERVER                    = "Are you sure you want to stop the Video Server?";
    /**
     * This is a full sentence ending in a period, meant as message text rather than a caption, as
     * is VSM_DEFRAGMENT_MESSAGE.
     */
    public static String VSM_DELETE_MESSAGE                   = "You must first select something to delete.";
    public static String VSM_READ_ONLY                        = "Read-Only";
    public static String VSM_READ_WRITE                       = "Read-Write";
    public static String VSM_DEFRAGMENT_MESSAGE               = "You must first select a volume to defragment.";
    public static String VSM_CREATE_CHANNEL                   = "Create Channel";
    public static String VSM_EDIT_CHANNEL                     = "Edit Channel";
    public static String VSM_REMOVE_CHANNEL                   = "Remove Channel";
    public static String VSM_DELETE_MDSFILE                   = "Delete Media Data Store File";
    /**
     * The "(s)" covers one or more files in a single text, so no plural form is chosen at run
     * time.
     */
    public static String VSM_MDS_DELETE_MESSAGE               = "Are you sure you want to delete the file(s)?";
    /**
     * The trailing colon is part of the value, so a number shown after it needs only a space.
     */
    public static String VSM_PERCENT_COMPLETE                 = "Percentage Complete:";
    /**
     * This is two sentences separated by two spaces, and the second has no closing period. The
     * layout is stored exactly as shown.
     */
    public static String VSM_DEFRAGEMENT_ERROR                = "You cannot defragment a read-only volume.  You must first place the volume in read-write mode";
    public static String VSM_USED_DISK_SPACE                  = "Used Disk Space";
    public static String VSM_EXIT                             = "Exit";
    /**
     * The menu entries that open a dialog carry three trailing dots. VSM_MENU_NAVIGATE and the
     * split-view entries have none.
     */
    public static String VSM_MENU_SWITCH                      = "Switch Video Server...";
    public static String VSM_MENU_HELP_CONTENT                = "Help Contents";
    public static String VSM_MENU_HELP_CONTEXT                = "Context Help";
    public static String VSM_MENU_HELP_SEARCH                 = "Search for Help...";
    public static String VSM_MENU_HELP_TOUR                   = "Quick Tour...";
    public static String VSM_MENU_HELP_RELEASE                = "Release Notes...";
    /**
     * This types out the application name instead of building it from VSM_APPLICATION_NAME, so
     * renaming the application leaves this entry as written.
     */
    public static String VSM_MENU_HELP_ABOUT                  = "About Oracle Video Server Manager...";

    /**
     * This repeats VSM_EDIT. VSM_MODIFY and VSM_DELETE nearby are separate verbs with no
     * menu-specific copies.
     */
    public static String VSM_MENU_EDIT                        = "Edit";
    public static String VSM_MODIFY                           = "Modify";
    public static String VSM_DELETE                           = "Delete";
    public static String VSM_MENU_VIEW                        = "View";
    public static String VSM_MENU_VIEWSTATUS                  = "Job Status...";
    public static String VSM_MENU_VIEWSERVICES                = "Video Server Services...";
    public static String VSM_MENU_VIEWEVENTLOG                = "Server Event Log...";
    public static String VSM_MENU_TOOLS                       = "Tools";
    public static String VSM_MENU_LOAD_CONTENT                = "Load Content...";
    public static String VSM_MENU_PREPARECONTENT              = "Register Content...";
    public static String VSM_MENU_ADDLCONTENT                 = "Create Logical Content...";
    public static String VSM_MENU_ADDCLIPS                    = "Create Clip...";
    public static String VSM_MENU_DEFRAG                      = "Defragment Volume...";
    public static String VSM_MENU_PLAY                        = "Play...";
    public static String VSM_MENU_PROGRAM                     = "Program...";
    public static String VSM_MENU_NAVIGATE                    = "Navigator";
    public static String VSM_MENU_SPLIT                       = "Split View";
    /**
     * This pairs with VSM_MENU_SPLIT as the two states of one view option, by their wording.
     */
    public static String VSM_MENU_UNSPLIT                     = "Remove Split View";

    // Cursors
    public static String VSM_CURSOR_BUSY                      = "Cursor Busy";
    /**
     * This pairs with VSM_CURSOR_BUSY. Both read as two-word labels rather than cursor names.
     */
    public static String VSM_CURSOR_DEFAULT                   = "Cursor Default";

    // Program Process Status
    public static String VSM_TIMESLOT                         = "Time Slot Detail";
    /**
     * The activity names from VSM_CHECKSUM down are noun phrases in title case, one per kind of
     * running job.
     */
    public static String VSM_SELECTED_TIMESLOT                = "Selected Time Slot";
    public static String VSM_CHECKSUM                         = "Checksum";
    public static String VSM_TAPE_ARCHIVAL                    = "Tape Archival";
    public static String VSM_REBUILDING_DISKS                 = "Rebuilding Disks";
    public static String VSM_DISK_DEFRAG                      = "Disk Defragmentation";
    public static String VSM_RENAMING_FILE                    = "Renaming File";
    public static String VSM_INIT_VOLUME                      = "Initializing Volume";
    public static String VSM_TAGGING_FILES                    = "Tagging Files";
    public static String VSM_PATCHING_TAG_FILES               = "Patching Tag Files";
    /**
     * This ends the activity list. Adding a kind means adding a field here, since no list object
     * collects these names.
     */
    public static String VSM_DELETING_FILES                   = "Deleting Files";

    // Video Server Services (Details)
    public static String VSM_SESSION_MANAGER                  = "Session Manager";
    public static String VSM_STREAM_SERVICE                   = "Stream Service";
    /**
     * This has the same text as VSM_MDS and stands apart from the job prefix typed into
     * VSM_MDS_COPY and the others.
     */
    public static String VSM_MEDIA_DATA_STORE                 = "Media Data Store";
    public static String VSM_HSM_MANAGER                      = "Hierarchical Storage Manager";
    public static String VSM_CONTENT_SERVER                   = "Content Server";
    /**
     * This service caption matches VSM_NVOD's "Schedule Services" wording only in part. Each is
     * maintained on its own.
     */
    public static String VSM_BI_SERVER                        = "Schedule Service";
    public static String VSM_BIN_SERVER                       = "Broadcast Data Service";
    public static String VSM_REALTIME_FEED_SERVER             = "Real-time Feed Server";
    public static String VSM_MDS_REMOTE_SERVER                = "Media Data Store Remote Server";
    public static String VSM_FTP_SERVICE                      = "FTP Service";
    public static String VSM_VIDEO_PUMPS                      = "Video Pumps";
    public static String VSM_UPSTREAM_MANAGERS                = "Upstream Managers";
    public static String VSM_SERVICE                          = "Service";
    /**
     * VSM_SERVICE and VSM_INSTANCES read as table column headings for the service list above.
     */
    public static String VSM_INSTANCES                        = "Instances";

    // Job Status
    public static String VSM_JOB_STATUS                       = "Job Status";
    /**
     * JOB_STATUS_TITLE and VSM_JOB_STATUS hold the same text, while this and the captions below
     * serve as job table columns.
     */
    public static String VSM_JOB_NAME                         = "Job Name";
    public static String VSM_PID                              = "Pid";
    public static String VSM_OWNER                            = "Owner";
    public static String VSM_HOST                             = "Host";
    public static String VSM_COMMAND                          = "Command";
    /**
     * The bracketed unit is part of the caption text itself.
     */
    public static String VSM_TIME_STAMP_US                    = "Time Stamp (us)";
    public static String VSM_COMPONENT                        = "Component";
    public static String VSM_ERROR_LEVEL                      = "Error Level";
    /**
     * This is the only text in the job group written as a sentence with every word capitalised.
     */
    public static String VSM_W_SELECT_ROW                     = "You Must Select a Row.";
    public static String VSM_TERMINATE_JOB                    = "Terminate Job";
    public static String VSM_DELETE_ROW                       = "Delete Row";
    /**
     * This is lower case with no leading space. Joined after a job name with a space, for example
     * "Copy", it reads "Copy submitted".
     */
    public static String JOB_SUBMITTED                        = "submitted";

    // Messages
    public static String VSM_START_SUCCEEDED                  = "Successfully started Video Server";
    /**
     * The start and stop results come in success and failure pairs, each a full sentence without a
     * final period.
     */
    public static String VSM_STOP_SUCCEDED                    = "Successfully stopped Video Server";
    public static String VSM_START_FAILED                     = "Could not start Video Server";
    public static String VSM_STOP_FAILED                      = "Could not stop Video Server";
    /**
     * This pairs with VSM_OVS_ALREADY_RUNNING for the two "already" cases of stopping and
     * starting.
     */
    public static String VSM_OVS_NOT_RUNNING                  = "The video server is already shut down";
    public static String VSM_OVS_ALREADY_RUNNING              = "The video server is already running";
    /**
     * These four titles type out a shared "Video Server Manager - " prefix. It is not built from
     * VSM_APPLICATION_NAME, which holds a longer name, so changing that field leaves these
     * untouched.
     */
    public static String VSM_WARNING                          = "Video Server Manager - Warning";
    public static String VSM_INFORMATION                      = "Video Server Manager - Information";
    public static String VSM_ERROR                            = "Video Server Manager - Error";
    public static String VSM_DELETE_CONFIRMATION              = "Video Server Manager - Delete Confirmation";
    /**
     * This is a short status word, not a full message like the error texts further down.
     */
    public static String VSM_NOT_FOUND                        = "Not found";

    // Administrator (Logon)
    public static String VSM_PRODUCT                          = "Product";

    // Preferences
    public static String VSM_LOG_LEVEL                        = "Log Level";

    // Dialog Titles:
    public static String AIRTIME_TITLE                        = "Air Times";
    /**
     * The dialog titles from here down are typed out text, except LOGON_TITLE and ABOUT_TITLE.
     */
    public static String CONTENT_DETAIL_TITLE                 = "Content Detail Information";
    /**
     * This copies the reference from VSM_APPLICATION_NAME once at class initialization. A later
     * reassignment of that name does not reach the logon title.
     */
    public static String LOGON_TITLE                          = VSM_APPLICATION_NAME;
    public static String SCHEDULE_EDIT_TITLE                  = "Edit Schedule";
    public static String PROGRAM_TITLE                        = "Program";
    /**
     * "About " plus the application name is joined at class initialization. It must stay below
     * VSM_APPLICATION_NAME and keeps the name it saw then.
     */
    public static String ABOUT_TITLE                          = "About "+VSM_APPLICATION_NAME;
    public static String CLIP_CREATE_TITLE                    = "Create Clips";
    public static String CLIP_EDIT_TITLE                      = "Modify Clips";
    public static String LCONTENT_CREATE_TITLE                = "Create Logical Content";
    public static String LCONTENT_MODIFY_TITLE                = "Modify Logical Content";
    public static String PLAY_TITLE                           = "Play";
    /**
     * This has the same text as VSM_SERVER_STATUS and VSM_MENU_VIEWSERVICES without the dots. All
     * three are independent fields.
     */
    public static String GLANCE_TITLE                         = "Video Server Services";
    /**
     * This repeats VSM_JOB_STATUS in a field of its own.
     */
    public static String JOB_STATUS_TITLE                     = "Job Status";
    public static String STARTUP_PREFS                        = "Startup/Shutdown Preferences";
    public static String LOAD_CONTENT                         = "Load Content";
    public static String DELETE_LOGICAL_TITLE                 = "Delete Logical Content";
    public static String DELETE_CLIPS_TITLE                   = "Delete Clips";
    public static String DELETE_PHYSICAL_TITLE                = "Delete Physical Content";
    public static String SHOW_CLIPS                           = "Show Available Clips";
    /**
     * This pairs with STARTUP_PREFS as the two preference dialog titles.
     */
    public static String LOG_FILTER_PREFS                     = "Log Filter Preferences";

    // Error messages
    public static String LOAD_SUBMITTED                       = "Load submited";
    /**
     * Each error text here is a complete sentence ending in a period, except a few status words
     * such as LOAD_SUBMITTED.
     */
    public static String ERROR_DUPLICATE_LCONTENT             = "This logical content already exists.";
    public static String ERROR_NO_NUMBER                      = "You must enter a number.";
    public static String ERROR_NO_ADDRESS                     = "You must enter an address.";
    public static String ERROR_CARTRIDGE_COMMUNICATION        = "There was a problem accessing the system, please see your system administrator";
    public static String ERROR_GET_SESSIONS                   = "There was a problem accessing OVS.  Please see your system administrator";
    public static String ERROR_VIEW_SERVICES                  = "There was a problem viewing the system services.  Please see your system administrator";
    public static String ERROR_NO_CONFIG                      = "Missing VSM Configuration file. Please run installation again";
    public static String ERROR_PREMATUTE_EOD                  = "Premature end of data.";
    public static String ERROR_OUT_OF_PROPS                   = "Out of properties.";
    public static String ERROR_PROP_MISSING                   = "Property missing.";
    public static String ERROR_VIEWING_LOG                    = "Error Viewing Log.";
    public static String ERROR_CHANNEL_SCHEDULED              = "This channel is being used by one or more schedules and cannot be deleted.";
    public static String ERROR_NO_NAME                        = "You must enter a name.";
    public static String ERROR_NO_DESCRIPTION                 = "You must enter a description.";
    public static String ERROR_NO_START_TIME                  = "You must enter a start time.";
    public static String ERROR_NO_STOP_TIME                   = "You must enter a stop time.";
    /**
     * In Java source the '\\' inside the literal is one backslash, so users see '\' between the
     * quotes. The three spaces between quoted characters are stored as typed.
     */
    public static String ERROR_SPECIAL_CHARS                  = "You can't use '&'   '+'   ','   '|'   '\\' or '=' in any data fields.";
    public static String ERROR_NO_WILDCARDS                   = "You cannot use wildcard characters in the content field.";
    public static String ERROR_NOT_DIGIT                      = "You must enter only numeric characters.";
    public static String ERROR_NOT_COLON                      = "A colon (:) was expected.";
    /**
     * This and ERROR_BAD_TIME_FMT both name HH:MM:SS, one for a wrong length and one for a wrong
     * layout, by their field names.
     */
    public static String ERROR_BAD_TIME_LEN                   = "Time must be entered as HH:MM:SS.";
    public static String ERROR_BAD_TIME_FMT                   = "Time must be in: 'HH:MM:SS' format.";
    /**
     * As worded, the start time must be strictly below the run time, while ERROR_END_TOO_LONG lets
     * the stop time equal it. With a run time of 00:10:00, a start of 00:10:00 matches this
     * message, and a stop of 00:10:00 matches neither.
     */
    public static String ERROR_START_TOO_LONG                 = "Start time cannot be greater than or equal to run time.";
    public static String ERROR_END_TOO_LONG                   = "Stop time cannot be greater than run time.";
    /**
     * This requires the start to be strictly earlier than the stop. Equal start and stop times,
     * such as 00:05:00 for both, fall under this message.
     */
    public static String ERROR_START_PAST_STOP                = "Start time cannot be greater than or equal to the stop time.";
    public static String ERROR_NO_CLIPS                       = "This logical content title contains no clips.";
    public static String ERROR_NO_JOBNAME                     = "You must enter a job name.";
    public static String ERROR_NO_TAGNAME                     = "You must enter a physical content name.";
    public static String ERROR_USERID                         = "You must enter a user name.";
    public static String ERROR_PASSWORD                       = "You must enter a password.";
    public static String ERROR_NOT_AUTHORIZED                 = "You are not authorized to access this video server.";
    public static String ERROR_DUPLICATE_CHANNEL              = "This channel name or number already exists.";
    public static String ERROR_NO_HOSTNAME                    = "You must enter a host name.";
    public static String ERROR_INVALID_HOSTNAME               = "Invalid host name.  Please try again.";
    public static String ERROR_NO_ENTRY                       = "Could not find entry to modify.";
    public static String ERROR_CANT_DELETE                    = "You are not allowed to delete this entry.";
    public static String ERROR_NO_CONTENT_DATA                = "No content data to report.";
    public static String ERROR_ASSIGNED                       = "This clip is assigned to logical content and cannot be deleted.";
    public static String ERROR_NO_DATE                        = "You must enter a date.";
    public static String ERROR_NO_TIME                        = "You must enter a time.";
    public static String ERROR_NO_CHANNEL                     = "You must enter a channel.";
    public static String ERROR_DUPLICATE_SCHEDULE             = "Already scheduled.";
    public static String ERROR_NO_SPACES                      = "You cannot type spaces in this field.";
    /**
     * These three texts split one notice. The first ends without a space or period, and the second
     * begins in lower case, so they read as one sentence only on separate lines or when joined
     * with a space.
     */
    public static String ERROR_EXIT_VSM1                      = "The server is not responding. Video Server Manager will automatically exit";
    public static String ERROR_EXIT_VSM2                      = "in approximately 10 seconds.";
    public static String ERROR_EXIT_VSM3                      = "To retry establishing server monitoring, restart Video Server Manager.";
    public static String ERROR_SERVER_DOWN                    = "The server appears to be down.";
    public static String ERROR_SCHEDULE_IN_PAST               = "You cannot create a schedule for that date/time.";
    public static String ERROR_NO_SELECTION                   = "Nothing was selected.";
    public static String ERROR_NOT_EDITABLE                   = "You can edit defined entries only.";
    public static String ERROR_CHANNEL_NOT_NUMERIC            = "Channels must have a numeric entry.";
    /**
     * The limit lives only in the wording; nothing in this class checks a length. "Less than 40"
     * means at most 39 characters, and the same reading applies to the 255 in the next two
     * messages.
     */
    public static String ERROR_CHANNEL_TOO_LONG               = "Channel name must be less than 40 characters.";
    public static String ERROR_LOAD_FAILED                    = "Load failed.";
    public static String ERROR_NAME_TOO_LONG                  = "Name must be less than 255 characters.";
    public static String ERROR_DESC_TOO_LONG                  = "Description must be less than 255 characters.";
    public static String ERROR_SOCKET_EXCEPTION               = "The server appears to be down. Please verify the host name, domain name, and port number.  If these values are correct, contact your system administrator.";
    public static String ERROR_NO_DEVICE                      = "You must enter a content/device name.";
    /**
     * The quoted extension is part of the text, including its leading dot.
     */
    public static String ERROR_INVALID_LOAD                   = "You cannot enter '.osf' as the file name extension in the new content field.";
    public static String ERROR_BAD_STREAMS                    = "You must enter the number of concurrent streams using numeric characters.";
    public static String ERROR_BAD_PACKETSIZE                 = "You must enter the pump packet size using numeric characters.";
    public static String ERROR_BAD_MAXBPS                     = "You must enter the maximum bit rate and it must be numeric.";
    public static String ERROR_NO_VOLTAB                      = "You must enter the voltab name.";
    public static String ERROR_NO_CONTENT                     = "There is no content to register.";
    public static String ERROR_NO_PCONTENT                    = "There is no physical content.";
    /**
     * This message closes the class. Any new text is added as another public static field in the
     * same form.
     */
    public static String ERROR_DEST_SOURCE                    = "New content cannot equal from content.";
}
