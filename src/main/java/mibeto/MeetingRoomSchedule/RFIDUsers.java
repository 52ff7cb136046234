/*
 * Empty class: it declares no fields, constructors or methods.
 */
package mibeto.MeetingRoomSchedule;

public class RFIDUsers{
}
