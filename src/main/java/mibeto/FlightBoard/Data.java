/*
 * Mutable holder for one flight board's room and meeting state, with every value kept as a String.
 * Each field starts as "", so a getter returns "" rather than null until a setter stores something
 * else. getAll gives a fixed-order array of nine of the seventeen fields for positional use.
 */
package mibeto.FlightBoard;

public class Data {
    /**
     * All seventeen fields default to "" so reads before any set are non-null.
     */
    private String Device_Id = "";
    private String Availability_Status = "";
    private String Email = "";
    /**
     * Not included in getAll; only reachable through its own getter.
     */
    private String Flight_Board_Password = "";
    private String Free_Slot_After_On_Going_Meeting = "";
    private String Free_Trial_End_Date = "";
    /**
     * Also left out of getAll, as are Email, the password, the trial date, office hours,
     * Settings_Set and User_ID.
     */
    private String Next_Free_Slot_Start_Time = "";
    private String Office_Closing_Hours = "";
    private String Office_Opening_Hours = "";
    private String On_Going_Meeting_End_Time = "";
    private String On_Going_Meeting_Organizer = "";
    private String On_Going_Meeting_Subject = "";
    private String Next_Meeting_Organizer = "";
    private String Next_Meeting_Subject = "";
    private String Room_Name = "";
    private String Settings_Set = "";
    private String User_ID = "";


    /**
     * Positions are fixed and callers index by them: 0 Room_Name, 1 Availability_Status, 2
     * On_Going_Meeting_End_Time, 3 Free_Slot_After_On_Going_Meeting, 4 On_Going_Meeting_Organizer,
     * 5 On_Going_Meeting_Subject, 6 Next_Meeting_Organizer, 7 Next_Meeting_Subject, 8 Device_Id.
     * Reordering this literal shifts every consumer's indexes.
     */
    public String[] getAll() {

        // A new array is built on each call, so callers may change its slots without affecting the
        // fields.
        return new String[]{Room_Name, Availability_Status, On_Going_Meeting_End_Time, Free_Slot_After_On_Going_Meeting, On_Going_Meeting_Organizer, On_Going_Meeting_Subject,
                Next_Meeting_Organizer, Next_Meeting_Subject , Device_Id};
    }


    public String getDevice_Id() {
        return Device_Id;
    }

    /**
     * Stored as given with no validation; passing null makes the getter and slot 8 of getAll
     * return null.
     */
    public void setDevice_Id(String mDevice_Id) {
        this.Device_Id = mDevice_Id;
    }


    public String getAvailability_Status() {
        return Availability_Status;
    }

    /**
     * Any string is accepted; there is no check against a fixed set of statuses.
     */
    public void setAvailability_Status(String mAvailability_Status) {
        this.Availability_Status = mAvailability_Status;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String mEmail) {
        this.Email = mEmail;
    }

    public String getFlight_Board_Password() {
        return Flight_Board_Password;
    }

    public void setFlight_Board_Password(String mFlight_Board_Password) {
        this.Flight_Board_Password = mFlight_Board_Password;
    }

    public String getFree_Slot_After_On_Going_Meeting() {
        return Free_Slot_After_On_Going_Meeting;
    }

    public void setFree_Slot_After_On_Going_Meeting(String mFree_Slot_After_On_Going_Meeting) {
        this.Free_Slot_After_On_Going_Meeting = mFree_Slot_After_On_Going_Meeting;
    }

    public String getFree_Trial_End_Date() {
        return Free_Trial_End_Date;
    }

    public void setFree_Trial_End_Date(String mFree_Trial_End_Date) {
        this.Free_Trial_End_Date = mFree_Trial_End_Date;
    }

    public String getNext_Free_Slot_Start_Time() {
        return Next_Free_Slot_Start_Time;
    }

    public void setNext_Free_Slot_Start_Time(String mNext_Free_Slot_Start_Time) {
        this.Next_Free_Slot_Start_Time = mNext_Free_Slot_Start_Time;
    }

    public String getOffice_Closing_Hours() {
        return Office_Closing_Hours;
    }

    public void setOffice_Closing_Hours(String mOffice_Closing_Hours) {
        this.Office_Closing_Hours = mOffice_Closing_Hours;
    }

    public String getOffice_Opening_Hours() {
        return Office_Opening_Hours;
    }

    public void setOffice_Opening_Hours(String mOffice_Opening_Hours) {
        this.Office_Opening_Hours = mOffice_Opening_Hours;
    }

    public String getOn_Going_Meeting_End_Time() {
        return On_Going_Meeting_End_Time;
    }

    public void setOn_Going_Meeting_End_Time(String mOn_Going_Meeting_End_Time) {
        this.On_Going_Meeting_End_Time = mOn_Going_Meeting_End_Time;
    }

    public String getOn_Going_Meeting_Organizer() {
        return On_Going_Meeting_Organizer;
    }

    public void setOn_Going_Meeting_Organizer(String mOn_Going_Meeting_Organizer) {
        this.On_Going_Meeting_Organizer = mOn_Going_Meeting_Organizer;
    }

    public String getOn_Going_Meeting_Subject() {
        return On_Going_Meeting_Subject;
    }

    public void setOn_Going_Meeting_Subject(String mOn_Going_Meeting_Subject) {
        this.On_Going_Meeting_Subject = mOn_Going_Meeting_Subject;
    }

    public String getNext_Meeting_Organizer() {
        return Next_Meeting_Organizer;
    }

    public void setNext_Meeting_Organizer(String mNext_Meeting_Organizer) {
        this.Next_Meeting_Organizer = mNext_Meeting_Organizer;
    }

    public String getNext_Meeting_Subject() {
        return Next_Meeting_Subject;
    }

    public void setNext_Meeting_Subject(String mNext_Meeting_Subject) {
        this.Next_Meeting_Subject = mNext_Meeting_Subject;
    }

    public String getRoom_Name() {
        return Room_Name;
    }

    /**
     * Value appears at index 0 of getAll.
     */
    public void setRoom_Name(String mRoom_Name) {
        this.Room_Name = mRoom_Name;
    }

    public String getSettings_Set() {
        return Settings_Set;
    }

    public void setSettings_Set(String mSettings_Set) {
        this.Settings_Set = mSettings_Set;
    }

    public String getUser_ID() {
        return User_ID;
    }

    public void setUser_ID(String mUser_ID) {
        this.User_ID = mUser_ID;
    }


}
