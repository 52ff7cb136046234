package mibeto.MeetingRoomSchedule;

/**
 * One RFID/NFC user as fireBase reads it from the device's Rfid_Users node: name, e-mail, tag and
 * the rights (admin, book room, check in, release, door lock, door unlock), each kept as the text
 * stored there.
 */
public class RfidFetchedUserDetails {

    private String name = "";
    private String email = "";
    private String rfidTag = "";
    private String admin = "";
    private String bookroom = "";
    private String checkin = "";
    private String release = "";
    private String doorLock = "";
    private String doorUnlock = "";

    public String getName() {
        return name;
    }

    public String getRfidTag() {
        return rfidTag;
    }

    public String getBookroom() {
        return bookroom;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getRelease() {
        return release;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRfidTag(String rfidTag) {
        this.rfidTag = rfidTag;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setBookroom(String bookroom) {
        this.bookroom = bookroom;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setDoorLock(String doorLock) {
        this.doorLock = doorLock;
    }

    public void setDoorUnlock(String doorUnlock) {
        this.doorUnlock = doorUnlock;
    }
}
