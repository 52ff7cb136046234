package mibeto.MeetingRoomSchedule;

/**
 * Sleeps before each check, so the first network check comes one full delay after start.
 */
class MainActivity$16
    extends Thread
{
  final MainActivity activity;

  MainActivity$16(MainActivity activity)
  {
    this.activity = activity;
  }

  // polls the network state every delay period until interrupted
  public void run()
  {
    try
    {
      // Only an interrupt, caught at sleep, ends this loop.
      while (true)
      {
        sleep(this.activity.delay);
        this.activity.netstatfunc();
	  }
    }
    catch (InterruptedException ex)
    {
      ex.printStackTrace();
    }
  }
}
