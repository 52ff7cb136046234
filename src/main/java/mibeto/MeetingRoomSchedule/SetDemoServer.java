package mibeto.MeetingRoomSchedule;

/**
 * Allows app to switch between the old and the new demo server configuration
 */
public interface SetDemoServer {

    /**
     * Method sets the old demo server configuration
     */
    public void OldDemoServConfig();

    /**
     * Method sets the new demo server configuration
     */
    public void newDemoServConfig();

}
