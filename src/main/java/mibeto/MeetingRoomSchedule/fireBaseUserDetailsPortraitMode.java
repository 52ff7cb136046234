/*
 * Holds one user's account and free-trial details as plain strings, with a public no-argument
 * constructor and a getter and setter for each field, so other code can create an empty instance
 * and fill it.
 */
package mibeto.MeetingRoomSchedule;

public class fireBaseUserDetailsPortraitMode {

    /**
     * All values, dates included, are kept as text; nothing here parses, checks or derives them,
     * so their format is whatever the writer stored.
     */
    private String Email, First_Name, Last_Name, Free_Trial_Activated, Free_Trial_Start_Date,
            Free_Trial_End_Date, User_ID, Firebase_User_ID;

    /**
     * Leaves every field null until a setter runs.
     */
    public fireBaseUserDetailsPortraitMode() {
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFirst_Name() {
        return First_Name;
    }

    public void setFirst_Name(String first_Name) {
        First_Name = first_Name;
    }

    public String getLast_Name() {
        return Last_Name;
    }

    public void setLast_Name(String last_Name) {
        Last_Name = last_Name;
    }

    public String getFree_Trial_Activated() {
        return Free_Trial_Activated;
    }

    /**
     * Takes a String rather than a boolean, so callers compare its text.
     */
    public void setFree_Trial_Activated(String free_Trial_Activated) {
        Free_Trial_Activated = free_Trial_Activated;
    }

    public String getFree_Trial_Start_Date() {
        return Free_Trial_Start_Date;
    }

    public void setFree_Trial_Start_Date(String free_Trial_Start_Date) {
        Free_Trial_Start_Date = free_Trial_Start_Date;
    }

    public String getFree_Trial_End_Date() {
        return Free_Trial_End_Date;
    }

    public void setFree_Trial_End_Date(String free_Trial_End_Date) {
        Free_Trial_End_Date = free_Trial_End_Date;
    }

    public String getUser_ID() {
        return User_ID;
    }

    public void setUser_ID(String user_ID) {
        User_ID = user_ID;
    }

    public String getFirebase_User_ID() {
        return Firebase_User_ID;
    }

    /**
     * User_ID and Firebase_User_ID are stored independently; nothing here links or checks them.
     */
    public void setFirebase_User_ID(String firebase_User_ID) {
        Firebase_User_ID = firebase_User_ID;
    }
}
