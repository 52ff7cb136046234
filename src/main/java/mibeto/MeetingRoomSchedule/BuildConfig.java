package mibeto.MeetingRoomSchedule;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "mibeto.MeetingRoomSchedule";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "meetingRoomSchedule_IAB";
  public static final int VERSION_CODE = 7281;
  public static final String VERSION_NAME = "7281";
}
