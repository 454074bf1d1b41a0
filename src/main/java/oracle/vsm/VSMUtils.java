package oracle.vsm;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.PrintJob;
import java.io.ByteArrayInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.dTree.DTreeSingleSelection;
import oracle.ewt.graphics.frame.RaisedFramePainter;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwText.LWTextComponent;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.CharacterWrapper;
import oracle.ewt.toolBar.ToolBar;

public class VSMUtils
{
   public static boolean s_scientificNotation;

   /**
    * The component is centred on the frame's midpoint. On an axis where half the component is
    * wider than the midpoint coordinate, no offset is subtracted, so that edge starts at the
    * midpoint. Example: a frame at x=100 with width 400 and a component 200 wide gives x = 300 -
    * 100 = 200.
    */
   public static void centerComponent(Component comp, 
				      Frame     frame)
   {
      Point pnt        = frame.getLocation();
      Dimension dim    = frame.getSize();
      Dimension cdim   = comp.getSize();

      int midx        = pnt.x + dim.width/2;
      int midy        = pnt.y + dim.height/2;
      int cmidx       = cdim.width / 2;
      int cmidy       = cdim.height / 2;

      if (cmidx <= midx) midx-=cmidx;
      if (cmidy <= midy) midy-=cmidy;
      comp.setLocation(midx, midy);
   }
   
   /**
    * A missing property gives 0. A non-numeric value throws NumberFormatException.
    */
   public static int getIntProperty(Properties props, String name)
   {
      String tmp = props.getProperty(name);
      int value;
      if(tmp == null){
	 value=0;
      }
      else{
	 value = ((Integer)Integer.valueOf(tmp)).intValue();
      }
      
      return value;
   }
   
   /**
    * A missing property gives 0. A non-numeric value throws NumberFormatException.
    */
   public static long getLongProperty(Properties props, String name)
   {
      String tmp = props.getProperty(name);
      long value;
      if(tmp == null){
	 value=0;
      }
      else{
	 value = Long.valueOf(tmp).longValue();
      }
      
      return value;
   }
   
   /*
    *
    * Populates a container from a vector of content using a GridBagLayout
    *
    * Container cont   -   Container in which content is to be placed.
    * Vector data      -   Vector of data (Component objects) to be placed in the container.  
    *                      Vector should be in the order to be transferred from left to        
    *                      right and top to bottom.
    * int columns      -   Number of columns in the new Container (the data will fill     )
    *                      (the vector, and will transfer the components to new lines as )
    *                      the specified number of columns is reached.                   )
    *
    */
   
   // data Vector contains a linear array of components                   
   public static void populateWithVector(Container cont, Vector data, int columns)
   {
      Enumeration objs = data.elements();
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      Component  comp = null;

      cont.setLayout(gbl);
      
      // The container must be an EwtContainer, or this cast throws ClassCastException.
      EwtContainer e = (EwtContainer) cont;
      e.setBorder(new FrameBorder(2,RaisedFramePainter.getFramePainter()));
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill   = GridBagConstraints.NONE;

      // track if the next object to be added ends the row or column
      int x = 0;
      int y = 0;
      
      while(objs.hasMoreElements()){
	 comp = (Component)objs.nextElement();
	 gbc.gridx=x++;
	 gbc.gridy=y;
	 if(x == columns - 1) gbc.gridwidth = 1;
	 else gbc.gridwidth = 1;
	 
	 gbl.setConstraints(comp,gbc);
	 cont.add(comp);
	 
	 // Example: with 3 columns, 7 components fill rows 0 and 1 and put one component in row 2. If
	 // columns is zero or negative, this test never matches and every component goes in row 0.
	 if(x == columns){
	    // move to next line
	    y++;
	    x=0;
	 }
      }

      gbc.weighty=1.0;
      // gbc still holds the last component's cell. Re-applying it with weighty 1 gives the spare
      // height to the last row, so the grid stays anchored at the top.
      if(comp != null) gbl.setConstraints(comp, gbc);
   }
   
   /* 
    * Converts milliseconds to an hh:mm:ss string.
    */
   public static String formatMilli(long ms)
   {
       StringBuffer sb = new StringBuffer();
       
       // hours
       long t = ms / (1000*60*60);
       ms %= (1000*60*60);
       if(t < 10L) sb.append('0');
       sb.append(t);
       sb.append(':');
       
       // minutes
       t = ms  / (1000*60);
       ms %= (1000*60);
       if(t < 10L) sb.append('0');
       sb.append(t);
       sb.append(':');
       
       t = ms  / 1000;
       ms %= 1000;
       if(t < 10L) sb.append('0');
       sb.append(t);
       
       return sb.toString();
   }
   
   /* 
    *  Formats the bitrate to a text string indicative of kilo or mega
    *  bits per second.
    */
   public static String formatBitrate(float bitrate)
   {
      Integer irate;
      String fbit;
      String s = null;
      // When s_scientificNotation is false, or the rate is below 1024, the value is shown in plain
      // bits per second. Example: 512000 gives "500" in kilobits (512000 / 1024), and 2048000
      // gives "2" in megabits (2048000 / 1000000); the fraction is truncated, not rounded.
      if(s_scientificNotation && !(bitrate < 1024)){
	 if(bitrate < 1000000){
	    irate = new Integer((int)(bitrate / 1024));
	    fbit = formatNumber(irate.toString());
	    s = new String(fbit + VSMLabels.VSM_KBPS);
	 }
	 else{
	    irate = new Integer((int)(bitrate / 1000000));
	    fbit = formatNumber(irate.toString());
	    s = new String(fbit + " " + VSMLabels.VSM_MBPS);
	 }
      }
      else{
	 irate = new Integer((int)(bitrate));
	 fbit = formatNumber(irate.toString());
	 s = new String(fbit + " " + VSMLabels.VSM_BPS);
      }
      return s;
   }
   
   /* This method takes a date sent to VSM by a video server node, and
    * transformes the date to a more readable format: 
    */

   public static String convertDateFormat(String unixDate)
   {
      // The patterns are tried in order: "dd-MMM-yyyy HH:mm:ss", then "MMM dd HH:mm:ss yyyy", then
      // this method's own output form. Month names are parsed in the default locale.
      DateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
      Date date=null;
      try { 
	 date = df.parse (unixDate);
      }
      catch (Exception e) { 
	 // the SimpleDateFormat only allows a single digit day to be represented with a leading 0.
	 // some video servers format this one day to have a leading space.
	 char bz = unixDate.charAt(4);
	 if( bz == ' ' ){
	    unixDate = new StringBuffer(unixDate.substring(0, 4)).append("0").append(unixDate.substring(5)).toString();
	 }
	 
	 DateFormat edf = new SimpleDateFormat ("MMM dd HH:mm:ss yyyy");
	 try { 
	    date = edf.parse(unixDate);
	 } 
	 catch (Exception e1) { 
	    DateFormat eedf = new SimpleDateFormat ("MM/dd/yy   hh:mm:ss a");   
	    try { 
	       date = eedf.parse(unixDate);
	    }
	    catch (Exception eee) {
	       System.out.println ("Date parse exception" + eee);
	       System.out.println(unixDate);
	    }	  
	 }
	 
      }
      // The output uses the same pattern as the last input attempt, so a string this method has
      // already converted parses again unchanged.
      DateFormat cdf = new SimpleDateFormat ("MM/dd/yy   hh:mm:ss a");
      String sdate = cdf.format(date);
      return sdate;
   }

   /* Parses the date like convertDateFormat and returns it
    * in MM/dd/yyyy@HH:mm:ss form.
    */

   public static String convertDateNVOD(String unixDate)
   {
      DateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
      Date date=null;
      try { 
	 date = df.parse (unixDate);
      }
      catch (Exception e) { 
	 // the SimpleDateFormat only allows a single digit day to be represented with a leading 0.
	 // some video servers format this one day to have a leading space.
	 char bz = unixDate.charAt(4);
	 if( bz == ' ' ){
	    unixDate = new StringBuffer(unixDate.substring(0, 4)).append("0").append(unixDate.substring(5)).toString();
	 }
	 
	 DateFormat edf = new SimpleDateFormat ("MMM dd HH:mm:ss yyyy");
	 try { 
	    date = edf.parse(unixDate);
	 } 
	 catch (Exception e1) { 
	    DateFormat eedf = new SimpleDateFormat ("MM/dd/yy   hh:mm:ss a");   
	    try { 
	       date = eedf.parse(unixDate);
	    }
	    catch (Exception eee) {
	       System.out.println ("Date parse exception" + eee);
	       System.out.println(unixDate);
	    }	  
	 }
	 
      }
      // The output uses a four-digit year and a 24-hour clock, with "@" between the date and the
      // time.
      DateFormat cdf = new SimpleDateFormat ("MM/dd/yyyy@HH:mm:ss");
      String sdate = cdf.format(date);
      return sdate;
   }
   
   /*
    * This method takes a clip start, end, and length offsets and 
    * computes the actual run time length. The 'hh:mm:ss' parameters are
    * separated with colons, within a clip key.
    */
   public static String computeClipRuntime(Properties p)
   {  
      // extract the key values to do the 
      // 'hh:mm:ss-hh:mm:ss' subtractions
      String start=p.getProperty("StartPosition");
      String end=p.getProperty("StopPosition");
      String runtime=p.getProperty("RunTime");
        
      // A StartPosition containing "Beg" counts as zero, and a StopPosition containing "End" takes
      // the RunTime value. StartPosition and StopPosition must both be present, or indexOf throws
      // a NullPointerException.
      if(start.indexOf("Beg") >= 0){
	 start = "00:00:00.00";
      }

      if(end.indexOf("End") >= 0){
	 end = runtime;
      }
      
      String hour = new String ("0");
      String minute = new String ("0");
      String second = new String ("0");
    
      
      int colon;
      // Parses "hh:mm:ss[.ff]" and drops anything after the dot. Any field that is not found keeps
      // its default of "0". A non-numeric field throws NumberFormatException.
      String temp = start;
      colon = temp.indexOf(":");
      if (colon >= 0){
	 hour = temp.substring(0, colon);
	 temp = temp.substring(colon + 1);
	 colon = temp.indexOf(":");
	 if (colon >= 0){
	    minute = temp.substring(0, colon);
	    temp = temp.substring(colon + 1);
            colon = temp.indexOf(".");
            if (colon >= 0)
               second = temp.substring(0, colon);
            else
               second = temp;
         }
      }
      
      
      Integer sghr = new Integer (hour);
      Integer sgmin = new Integer (minute);
      Integer sgsec = new Integer (second);
      
      int shr = sghr.intValue();
      int smin = sgmin.intValue();
      int ssec = sgsec.intValue();
    
      temp = end;
      colon = temp.indexOf(":");
      if (colon >= 0){
	 hour = temp.substring(0, colon);
	 temp = temp.substring(colon + 1);
	 colon = temp.indexOf(":");
	 if (colon >= 0){
	    minute = temp.substring(0, colon);
	    temp = temp.substring(colon + 1);
            colon = temp.indexOf(".");
            if (colon >= 0)
               second = temp.substring(0, colon);
            else
               second = temp;
         }
      }
      
      Integer eghr = new Integer (hour);
      Integer egmin = new Integer (minute);
      Integer egsec = new Integer (second);
      
      int ehr = eghr.intValue();
      int emin = egmin.intValue();
      int esec = egsec.intValue();
      
      // in order to do subtraction
      // the hours, minutes and seconds are used as seconds
      int esecs = (ehr * 3600)+ (emin * 60)+esec;
      int ssecs = (shr*3600)+(smin*60)+ssec;
      
      // Example: a start of "00:10:00.00" and a stop of "00:25:30.50" give 1530 - 600 = 930
      // seconds, which is returned as "00:15:30".
      int dsecs = esecs - ssecs;
      
      int dhr = dsecs/3600;
      int dmin = (dsecs % 3600)/60;
      int dsec = (dsecs % 3600)%60;
      
      // borrow from the next larger unit when negative
      if (dsec < 0){
	 dmin--;
	 dsec = 60 - dsec;
      }
      
      if (dmin < 0){
	 dhr --;
	 dmin = 60 - dmin;
      }
 
      if (dsec > 59){
	 dmin++;
	 dsec -= 60;
      }

      if (dmin > 59){
	 dhr++;
	 dmin -= 60;
      }


      Integer xghr = new Integer(dhr);
      Integer xgmin = new Integer(dmin);
      Integer xgsec = new Integer(dsec);
      
      String xhr = xghr.toString();
      while(xhr.length() < 2) xhr = new StringBuffer("0").append(xhr).toString();
      String xmin = xgmin.toString();
      while(xmin.length() < 2) xmin = new StringBuffer("0").append(xmin).toString();
      String xsec = xgsec.toString();
      while(xsec.length() < 2) xsec = new StringBuffer("0").append(xsec).toString();
      
      String len = new StringBuffer(xhr).append(":").append(xmin).append(":").append(xsec).toString();
      
      return len;
    
   }

   /*
    * This adds the length to the start time to figure out the end
    * time for nvod objects that have a beginning time
    */
   public static String getNVODEnd(String time,String length)
   {
      String temp = new String(time);
      String hour = new String ("0");
      String minute = new String ("0");
      String second = new String ("0");
    
      int colon;
      colon = temp.indexOf(":");
      if (colon >= 0){
	 hour = temp.substring(0, colon);
	 temp = temp.substring(colon + 1);
	 colon = temp.indexOf(":");
	 if (colon >= 0){
	    minute = temp.substring(0, colon);
	    temp = temp.substring(colon + 1);
            colon = temp.indexOf(".");
            if (colon >= 0)
               second = temp.substring(0, colon);
            else
               second = temp;
         }
      }
    
      Integer tghr = new Integer (hour);
      Integer tgmin = new Integer (minute);
      Integer tgsec = new Integer (second);
     
      int thr = tghr.intValue();
      int tmin = tgmin.intValue();
      int tsec = tgsec.intValue();
      
      temp = new String(length);
      hour = new String ("0");
      minute = new String ("0");
      second = new String ("0");
    
      colon = temp.indexOf(":");
      if (colon >= 0){
	 hour = temp.substring(0, colon);
	 temp = temp.substring(colon + 1);
	 colon = temp.indexOf(":");
	 if (colon >= 0){
	    minute = temp.substring(0, colon);
	    temp = temp.substring(colon + 1);
            colon = temp.indexOf(".");
            if (colon >= 0)
               second = temp.substring(0, colon);
            else
               second = temp;
         }
      }
    
      Integer lghr = new Integer (hour);
      Integer lgmin = new Integer (minute);
      Integer lgsec = new Integer (second);
     
      int lhr = lghr.intValue();
      int lmin = lgmin.intValue();
      int lsec = lgsec.intValue();
      
      int ehr = thr + lhr;
      int emin = tmin + lmin;
      int esec = tsec + lsec;
      
      // One carry per unit is enough while each input field is at most 59, because the sum is then
      // at most 119.
      if (esec > 59){
	 emin++;
	 esec -= 60;
      }

      if (emin > 59){
	 ehr++;
	 emin -= 60;
      }
      
      Integer eghr = new Integer(ehr);
      Integer egmin = new Integer(emin);
      Integer egsec = new Integer(esec);
      
      String shr = eghr.toString();
      while(shr.length() < 2) shr = new StringBuffer("0").append(shr).toString();
      String smin = egmin.toString();
      while(smin.length() < 2) smin = new StringBuffer("0").append(smin).toString();
      String ssec = egsec.toString();
      while(ssec.length() < 2) ssec = new StringBuffer("0").append(ssec).toString();
      
      String endsat = new StringBuffer(shr).append(":").append(smin).append(":").append(ssec).toString();
      
      return endsat;
   }
   
   
   /*
    * Fills the container with a label listing the playback
    * operations the clip supports.
    */
   public static void buildSupportedOpsPanel(EwtContainer control_box, Properties p)
   {
     control_box.setLayout(new GridLayout(1, 1, 0, 0));
     
     String control = new String(VSMLabels.VSM_SUPPORTED_OPS + ":   ");
    
     String s_pause = (String)p.get("Pause");
     String s_scanFF = (String)p.get("PlayFF");
     String s_scanRW = (String)p.get("PlayRW");
     
     String pause = null;
     // Pause, PlayFF and PlayRW must all be present, or equals throws a NullPointerException. Only
     // an exact "Yes" enables an operation.
     if (s_pause.equals("Yes")){
	pause = new String(VSMLabels.VSM_PAUSE);
     }
     String forward = null;
     if (s_scanFF.equals("Yes")){
	forward = new String(VSMLabels.VSM_FORWARD + " " + "Scan");
     }
     String backward = null;
     if (s_scanRW.equals("Yes")){
	backward = new String(VSMLabels.VSM_REVERSE + " " + "Scan");
     }

     if (pause == null &&
	 forward == null &&
	 backward == null){
	control = new StringBuffer(control).append("None").toString();
     }
     else{
	boolean addComma = false;
	if (pause != null){
	   control = new StringBuffer(control).append(pause).toString();
	   addComma = true;
	}
  
	if (forward != null){
	   if (addComma) control = new StringBuffer (control).append(",   ").toString();
	   control = new StringBuffer (control).append(forward).toString();
	   addComma = true;
	}
  
	if (backward != null){
	   if (addComma) control = new StringBuffer (control).append(",  ").toString();
	   control = new StringBuffer (control).append(backward).toString();
	}
     }
      
     VSMTextLabel label = new VSMTextLabel(control);
     control_box.add(label);
   }

   /*
    * The following methods switch components between a wait cursor
    * while an operation is underway and the normal cursor afterwards.
    * Use beginWaitCursor() to change the environment to a wait cursor, and
    * endWaitCursor() to return the normal arrow to the window.
    */

   private static void waitSubcomponents(Component c)
   {
      // for each subcomponent, recursively change cursor
      c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if (c instanceof Container){
	 Component [] clist = ((Container)c).getComponents();
         for (int cx = 0; cx < clist.length; cx++) waitSubcomponents(clist[cx]);
      }
   }

   private static void arrowSubcomponents(Component c)
   {
      // ToolBar is tested first, so toolbars get the hand cursor even if they are also containers.
      // Children are still visited afterwards.
      if (c instanceof ToolBar){
	 c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }
      else{
	 if (c instanceof LWTextComponent){
	    c.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	 }
	 else{
	    c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	 }
      }
     
      if (c instanceof Container){
         Component [] clist = ((Container)c).getComponents();
	 for (int cx = 0; cx < clist.length; cx++){
	    arrowSubcomponents(clist[cx]);
	 }
      }
   }

   /**
    * This method changes the cursor for all subcomponents
    * of the Applet into a wait cursor.
    */
  public static void beginWaitCursor()

   {
      Applet a = VSMWebServer.getWebApplication();
      // the status text is not shown on Solaris
      
      String os = System.getProperties().getProperty("os.name");
      // The status line is skipped when os.name contains "Solaris". The cursor change still
      // happens on every platform.
      int pos = os.indexOf("Solaris");
      if(pos < 0){
	 a.showStatus(new StringBuffer(" ").append(VSMLabels.VSM_PROCESSING).toString());
      }
      
      a.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      Component[] clist = a.getComponents();
      for (int cx = 0; cx < clist.length; cx++){
	 waitSubcomponents(clist[cx]);
      }
   }


   /**
    * This method changes the cursor for all subcomponents
    * of the Applet back into the default(arrow) cursor.
    */
   public static void endWaitCursor()
   {
      Applet a = VSMWebServer.getWebApplication();
      
      // clear the status text, except on Solaris
      String os = System.getProperties().getProperty("os.name");
      int pos = os.indexOf("Solaris");
      if(pos < 0){
	 a.showStatus(" ");
      }
      
      a.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      Component[] clist = a.getComponents();
      for (int cx = 0; cx < clist.length; cx++){
	 arrowSubcomponents(clist[cx]);
      }
   }


   /**
    * This method changes the cursor for all subcomponents
    * of the passed Component into a wait cursor.
    */
   public static void beginWaitCursor(Component c)
   {
      if(c instanceof ToolBar){
	 c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }
      else if(c instanceof LWTextComponent){
	 c.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
      }
      else{
	 c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      
      if (c instanceof Container){
	 Component [] clist = ((Container)c).getComponents();
	 for (int cx = 0; cx < clist.length; cx++){
	    waitSubcomponents(clist[cx]);
	 }
      }
   }

   /**
    * This method changes the cursor for all subcomponents
    * of the passed Component back into a normal (arrow) cursor.
    */
   public static void endWaitCursor(Component c)
   {
      c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      if (c instanceof Container){
	 Component [] clist = ((Container)c).getComponents();
	 for (int cx = 0; cx < clist.length; cx++){
	    arrowSubcomponents(clist[cx]);
	 }
      }
   }
   
   // Utility method to select an item in a DTree, 1-level only
   public static void selectNamedItem(DTreeSimpleParent parent, String item_name, boolean item_expanded)
   {
      try{
	 DTree dTree = parent.getTree();
	 parent.setExpanded(true);
	 
	 // Only direct children are searched, and the first child whose label matches is selected.
	 // Each child must be a DTreeSimpleParent.
	 for (int cx = 0; cx < parent.getItemCount(); cx++){
	    DTreeSimpleParent theItem = (DTreeSimpleParent)parent.getItem(cx);
	    if (theItem.getLabel().equals(item_name)){
	       DTreeSingleSelection sel = (DTreeSingleSelection)dTree.getSelection();
	       if (sel != null){
		  // The current selection is cleared before the match is selected.
		  sel.selectItem(null);
		  if (theItem != null){
		     sel.selectItem(theItem);
		     theItem.setExpanded(item_expanded);
		  }
	       }
	       break;
	    }
	 }
      }       
      catch(Exception e){}
   }   

   public static void printComponent(Component c)
   {
      Frame f = VSMWebServer.getAppFrame();
      String s = new String("VSMPrintJob");
      Properties p = new Properties();
      PrintJob pj = f.getToolkit().getPrintJob(f, s, p); 
      
      // getPrintJob returns null when the user cancels the print dialog, and then nothing is
      // printed.
      if (pj != null){
	 Graphics g = pj.getGraphics();
	 c.printAll(g);
	 pj.end();
      }
   }
  

/*
* Builds properties from the first line of a comma separated
* list of key=value pairs.
*/
   
   public static Properties buildProperties(String s)
   {
      // Keep only the first line and put each pair on its own line
      
      int z = s.indexOf("\n");
      if (z >= 0){
	 s = s.substring(0, z);
      }
      s = s.replace(',', '\n');
   
      // Read in the properties:
      Properties p = new Properties();

      ByteArrayInputStream is = new ByteArrayInputStream(s.getBytes());
      
      try{
	 // If loading fails, the error is printed and whatever was loaded so far is returned instead
	 // of throwing.
	 p.load(is); 
	 is.close();
      }
      catch(Exception x){
	 System.out.println(new StringBuffer("VSMUtils buildProperties exception: ").append(x.toString()).toString());
      }  
      
      return p;
   }
   
   public static void buildClipDetail(LWContainer p,
				      VSMOrderedHashtable clip_keys, 
				      Properties prop)
   {

      String BEGINNING = "Beginning";
      String ENDING = "End";
      
      // lay out the keys:
      
      GridBagLayout gbl = new GridBagLayout();
      p.setLayout(gbl);
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor    = GridBagConstraints.WEST;
      gbc.fill      = GridBagConstraints.NONE;
      gbc.gridheight= 1;
      gbc.gridwidth = 1;
      gbc.gridx     = 0;
      gbc.gridy     = 0;
      gbc.insets    = new Insets(10,5,0,0);
      gbc.ipadx     = 0;
      gbc.ipady     = 0;
      gbc.weightx   = 0.0;
      gbc.weighty   = 0.0;
      
      for (Enumeration e = clip_keys.keys(); e.hasMoreElements();)
      {
	 String p_name = (String)e.nextElement();
         String p_value = null;
         String p_units = new String(""); //Default
          
         // A key containing "Space" produces a blank row instead of a property.
         if (p_name.indexOf("Space") >= 0){
	    p_name = " ";
            p_value = " ";
         }
	 else{
	    p_value = (String)prop.get(p_name);
            if (p_name.equals("StartPosition") && p_value.equals(BEGINNING) ){
	       p_value = new String("00:00:00");
	    }
	    
	    if(p_name.equals("StopPosition") && p_value.equals(ENDING)){
	       String runtime = (String)prop.get("RunTime");
	       runtime = clipHundredths(runtime);
	       p_value = new String(runtime);
	    }

	    if(p_name.equals("RunTime")){
	       String rtime = computeClipRuntime(prop);
	       p_value = new String(rtime);
	    }
         
	    String p_label = (String)clip_keys.get(p_name);

            // OK, now if we have units, append them:
            int pos = p_label.indexOf("|");
            if (pos >= 0){
	       p_name = p_label.substring(0, pos);
               p_units = p_label.substring(pos+1);
               // Now, find out if units have a format
               int pos2 = p_units.indexOf("|");
               if (pos2 >= 0){
		  String fmt = p_units.substring(pos2+1);
		  p_units = p_units.substring(0, pos2);
		  if (fmt.equals("n")){
		     p_value = formatNumber(p_value);
		  }
		  else if(fmt.equals("c")){
		     p_value = clipHundredths(p_value);
		  }
	       } // else no format info.
	       
               p_value = new StringBuffer(String.valueOf(p_value)).append(" ").append(p_units).toString();
            }
	    else{
	       // NO units
               p_name = p_label;
            }
            
            p_name = new StringBuffer(p_name).append(":").toString();
         }

	 VSMTextLabel l1 = new VSMTextLabel(p_name);
	 
	 gbc.gridx    = 0;
	 gbc.weightx  = 0.0;
	 gbl.setConstraints(l1, gbc);
	 p.add(l1);
	 
	 if (p_value == null) p_value = new String("");
	 
	 int pos = p_value.length();
	 // Values longer than 45 characters are shown in a label that wraps at 325 pixels, so long
	 // text does not widen the panel.
	 if( pos <= 45 ){
	    VSMTextLabel l2 = new VSMTextLabel(p_value);
	    gbc.gridx    = 1;
	    gbc.weightx  = 1.0;
	    gbc.fill     = GridBagConstraints.NONE;
	    gbl.setConstraints(l2, gbc);
	    p.add(l2);
	    // Only the first row gets the 10-pixel top inset; every row after it uses 0.
	    gbc.insets   = new Insets(0,5,0,0);
	    gbc.gridy++;
	 }
	 else{
	    MultiLineLabel l2 = new MultiLineLabel(CharacterWrapper.getTextWrapper(), p_value);
	    l2.setWrappingLocked(false);
	    l2.setWrapWidth(325);
	    gbc.gridx    = 1;
	    gbc.weightx  = 1.0;
	    gbc.fill     = GridBagConstraints.NONE;
	    gbl.setConstraints(l2, gbc);
	    p.add(l2);
	    gbc.insets   = new Insets(0,5,0,0);
	    gbc.gridy++;
         }
      } 
      
      // build supported operations panel:
      EwtContainer control_panel = new EwtContainer();
      buildSupportedOpsPanel(control_panel, prop);
      
      gbc.anchor   = GridBagConstraints.WEST;
      gbc.fill     = GridBagConstraints.HORIZONTAL;
      gbc.insets   = new Insets(0,5,20,10);
      gbc.gridx    = 0;
      // The operations panel spans both columns, below the last row, with a 20-pixel bottom
      // margin.
      gbc.gridwidth= 2;
      gbc.weightx  = 1.0;
      gbc.weighty  = 0.0;
      gbl.setConstraints(control_panel, gbc);
      p.add(control_panel);     
      gbc.gridy++;
   }

   // Format a number string with commas
   public static String formatNumber(String number)
   {
      // Inserts a comma every three digits, counting from the right. Example: "1234567" has len 7,
      // so firstc is 1 and the result is "1,234,567". "123456" has firstc 0, so the first comma
      // goes at index 3, giving "123,456". The input is taken to be digits only.
      StringBuffer formatted = new StringBuffer(number);
      int len = formatted.length();
      int firstc = len % 3;
      int span = firstc;
      
      while( span < len ){
	 if( span > 0 ){
	    formatted.insert( span, ',' );
	    // Steps by 4, not 3, because the comma just inserted moves the next group boundary one
	    // place to the right.
	    span+= 4;
	 }
	 else{
	    span+= 3;
	 }
	 // The length is read again because every insert makes the buffer one character longer.
	 len = formatted.length();
      }
      return formatted.toString();
   }
   
   // Return a string with the fractional seconds removed
   public static String clipHundredths(String value)
   {
      // Example: "01:02:03.45" becomes "01:02:03". A string with no dot is returned unchanged.
      String formatted = new String(value);
      int pos = formatted.indexOf(".");
      if(pos >= 0){
	 formatted = formatted.substring(0, pos);
      }
      return formatted;
   }
   
   // Return a boolean for if a string is numeric
   public static boolean isNumeric( String data )
   {
      // An empty string returns true. Signs and decimal points return false. Character.isDigit
      // also accepts digits from other scripts.
      for( int dx = 0; dx < data.length(); dx++ ) {
	 char ch = data.charAt(dx);
	 if( !Character.isDigit(ch) ) {
	    return false;
	 }
      }
      return true;
   }
   
   // Return the string with every backslash doubled
   public static String backSlasher(String svalue)
   {
      String value = new String("");
      for(int ox=0; ox < svalue.length(); ox++){
	 char[] ch = new char[1];
	 ch[0] = svalue.charAt(ox);
	 if(ch[0] == '\\'){
	    value = new StringBuffer(value).append(new String(ch)).toString();
	 }
	 value = new StringBuffer(value).append(new String(ch)).toString();
      }
      
      return value;
   }
}
