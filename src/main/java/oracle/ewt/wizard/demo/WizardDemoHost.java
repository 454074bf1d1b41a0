/*
 * Runs the WizardDemo applet without a browser by placing it in a frame and calling init, then
 * start, before showing it.
 */
package oracle.ewt.wizard.demo;

import oracle.ewt.lwAWT.BufferedFrame;

/**
 * Starts the WizardDemo applet in a frame.
 */
public class WizardDemoHost
{
  public static void main(String[] args)
  {
    WizardDemo applet = new WizardDemo();
    BufferedFrame frame = new BufferedFrame();
    frame.setSize(400, 200);
    frame.add(applet);
    applet.init();
    applet.start();
    frame.setVisible(true);
  }
}
