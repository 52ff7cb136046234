// What the start (mvn -Pstart) puts into the stand-ins before the app runs: the app's configuration in
// the Firebase stand-in, the demo room's mailbox, a Google account with a calendar, an ICS file at a URL, a local ICS file
// and a picture in the tablet's storage. No licence record, no purchase.
package standin;

public final class Seed {
    private Seed() {
    }

    /** The demo mailbox's password (R.string.ConnExchangeUser2); Passwords_And_Keys carries it as New_Exchange_Demo_Password. */
    public static final String EXCHANGE_DEMO_PASSWORD = "DemoShared-2024";

    /** Seeds every stand-in; called once by the start after StandIns.start(). */
    public static void all() {
        firebase();
        exchange();
        google();
        files();
    }

    /**
     * Firebase: the app's keys under Passwords_And_Keys (Base64, as the app decodes them), each one a stand-in
     * value; the flight-board and reporting databases are databases of the stand-in server.
     */
    static void firebase() {
        java.util.Map<String, Object> keys = new java.util.LinkedHashMap<>();
        keys.put("Mailgun_Password", MailStandIn.PASSWORD);
        keys.put("Old_Exchange_Demo_Password", "OldDemo-2024");
        keys.put("New_Exchange_Demo_Password", EXCHANGE_DEMO_PASSWORD);
        keys.put("Testroom_1_Password", "Testroom1-2024");
        keys.put("Testroom_2_Password", "Testroom2-2024");
        keys.put("Google_Calendar_Scheme_Rest_API", "standin-calendar-scheme");
        keys.put("Google_Play_Key_IAB", "standin-play-key-iab");
        keys.put("Google_Play_Key_HOS", "standin-play-key-hos");
        keys.put("Firebase_Authentication_Password", "Firebase-Admin-2024");
        keys.put("Firebase_API_Key", "standin-api-key");
        keys.put("Database_Integration_Project_ID", "reporting-standin");
        keys.put("Database_Integration_Application_ID", "1:100000000000:android:0000000000000001");
        keys.put("Database_Integration_Api_Key", "standin-reporting-api-key");
        keys.put("Database_Integration_URL", StandIns.BASE + "/firebase/reporting");
        keys.put("Flight_Board_Project_ID", "flight-board-standin");
        keys.put("Flight_Board_Application_ID", "1:100000000000:android:0000000000000002");
        keys.put("Flight_Board_Api_Key", "standin-flight-board-api-key");
        keys.put("Flight_Board_URL", StandIns.BASE + "/firebase/flight-board");
        keys.replaceAll((name, value) -> java.util.Base64.getEncoder()
                .encodeToString(((String) value).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, "Passwords_And_Keys/fb111e5fdc596f3f520310ff46b01455", keys);
    }

    /** The ICS file at a URL: BASE + "/files/" + ICS_FILE, behind this user and password. */
    public static final String ICS_FILE = "room.ics";
    public static final String ICS_USER = "ics.reader";
    public static final String ICS_PASSWORD = "Ics-2024";
    /** The local ICS file, in the device's external storage (where the local-file screen's picker browses). */
    public static final String LOCAL_ICS_FILE = "meetings.ics";
    /** A picture in the device's external storage (what the gallery offers): a plain blue square. */
    public static final String PICTURE = "picture.png";

    /** /files: an ICS file with a user and password, and a local ICS file, each with meetings around now; the picture. */
    static void files() {
        StandIns.putFile(ICS_FILE, ics(new String[] {"Budget meeting", "Design review", "Sales call"},
                new int[] {-15, 30, 90}, new int[] {15, 60, 150}), ICS_USER, ICS_PASSWORD);
        java.io.File local = new java.io.File(android.os.Environment.getExternalStorageDirectory(), LOCAL_ICS_FILE);
        try {
            java.nio.file.Files.write(local.toPath(), ics(new String[] {"Board meeting", "Lunch and learn", "Hiring panel"},
                    new int[] {-20, 25, 80}, new int[] {10, 55, 140}));
            java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int[] blue = new int[64 * 64];
            java.util.Arrays.fill(blue, 0x1565C0);
            picture.setRGB(0, 0, 64, 64, blue, 0, 64);
            javax.imageio.ImageIO.write(picture, "png", new java.io.File(local.getParentFile(), PICTURE));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("local ICS file " + local, e);
        }
        System.out.println("Seed: local ICS file " + local.getAbsolutePath());
    }

    /** An ICS calendar with one VEVENT per subject, from starts[i] to ends[i] minutes from now (UTC). */
    public static byte[] ics(String[] subjects, int[] starts, int[] ends) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis() / 60000 * 60000;
        StringBuilder out = new StringBuilder("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//standin//files//EN\r\n");
        for (int i = 0; i < subjects.length; i++) {
            out.append("BEGIN:VEVENT\r\nUID:").append(i).append('-').append(now).append("@standin.local\r\n")
                    .append("DTSTAMP:").append(format.format(new java.util.Date(now))).append("\r\n")
                    .append("DTSTART:").append(format.format(new java.util.Date(now + starts[i] * 60000L))).append("\r\n")
                    .append("DTEND:").append(format.format(new java.util.Date(now + ends[i] * 60000L))).append("\r\n")
                    .append("SUMMARY:").append(subjects[i]).append("\r\nLOCATION:Room 1\r\nEND:VEVENT\r\n");
        }
        return out.append("END:VCALENDAR\r\n").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The Google account the device holds and the browser signs in as (GoogleStandIn). */
    public static final String GOOGLE_ACCOUNT = "room.display@standin.local";

    /**
     * Google: one account with its primary calendar and a second one ("Room 2"), each with events around now
     * that have two attendees.
     */
    static void google() {
        String primary = GoogleStandIn.addAccount(GOOGLE_ACCOUNT, "Room", "Display");
        String room2 = GoogleStandIn.addCalendar(GOOGLE_ACCOUNT, "Room 2", "UTC");
        long now = System.currentTimeMillis() / 60000;
        googleEvent(primary, "Team stand-up", now - 10, now + 20);
        googleEvent(primary, "Design review", now + 40, now + 70);
        googleEvent(primary, "Board meeting", now + 120, now + 180);
        googleEvent(room2, "Interview", now + 30, now + 90);
    }

    private static void googleEvent(String calendarId, String summary, long startMinute, long endMinute) {
        java.util.List<com.google.api.services.calendar.model.EventAttendee> attendees = new java.util.ArrayList<>();
        attendees.add(new com.google.api.services.calendar.model.EventAttendee().setEmail("kim@standin.local")
                .setDisplayName("Kim Novak").setResponseStatus("accepted"));
        attendees.add(new com.google.api.services.calendar.model.EventAttendee().setEmail("sam@standin.local")
                .setDisplayName("Sam Lee").setResponseStatus("needsAction"));
        GoogleStandIn.addEvent(calendarId, new com.google.api.services.calendar.model.Event().setSummary(summary)
                .setAttendees(attendees)
                .setStart(new com.google.api.services.calendar.model.EventDateTime()
                        .setDateTime(new com.google.api.client.util.DateTime(startMinute * 60000)))
                .setEnd(new com.google.api.services.calendar.model.EventDateTime()
                        .setDateTime(new com.google.api.client.util.DateTime(endMinute * 60000))));
    }

    /** The Microsoft 365 account that signs in on Microsoft's device sign-in page (the start's browser step). */
    public static final String MICROSOFT_ACCOUNT = "alex@standin.local";

    /**
     * Exchange: the demo mailbox the Demo button reads (and the demo room it stands for), an account with
     * delegate access to a room for the connect screen, each calendar with meetings around now. The EWS
     * server BASE/ews/onprem/EWS/Exchange.asmx takes Basic sign-in; BASE/ews/m365/EWS/Exchange.asmx needs
     * OAuth (device code): the start's browser step signs the account in with the code the app shows.
     */
    public static void exchange() {
        ExchangeStandIn.addMailbox("demo.shared@standin.local", EXCHANGE_DEMO_PASSWORD, "Demo Room");
        ExchangeStandIn.addMailbox("demo.room@standin.local", "DemoRoom-2024", "Demo Room (resource)");
        ExchangeStandIn.grantDelegate("demo.room@standin.local", "demo.shared@standin.local");
        ExchangeStandIn.addMailbox("alex@standin.local", "Alex-2024", "Alex Meyer");
        ExchangeStandIn.addMailbox("room1@standin.local", null, "Room 1");
        ExchangeStandIn.grantDelegate("room1@standin.local", "alex@standin.local");
        ExchangeStandIn.setMsOauthRequired(StandIns.BASE + "/ews/m365/EWS/Exchange.asmx", true);

        long now = System.currentTimeMillis() / 60000;
        for (String mailbox : new String[] {"demo.shared@standin.local", "demo.room@standin.local", "alex@standin.local", "room1@standin.local"}) {
            meeting(mailbox, "Weekly planning", now - 10, now + 20, "Maria Lopez", "maria@standin.local");
            meeting(mailbox, "Project review", now + 40, now + 70, "Alex Meyer", "alex@standin.local");
            meeting(mailbox, "Customer call", now + 120, now + 180, "Sam Lee", "sam@standin.local");
        }
    }

    private static void meeting(String mailbox, String subject, long startMinute, long endMinute, String organizerName, String organizerEmail) {
        ExchangeStandIn.Meeting meeting = new ExchangeStandIn.Meeting(subject, new java.util.Date(startMinute * 60000),
                new java.util.Date(endMinute * 60000), organizerEmail);
        meeting.organizerName = organizerName;
        meeting.requiredAttendees.add(new ExchangeStandIn.Attendee(organizerName, organizerEmail, "Organizer"));
        meeting.requiredAttendees.add(new ExchangeStandIn.Attendee("Kim Novak", "kim@standin.local", "Accept"));
        ExchangeStandIn.addAppointment(mailbox, meeting);
    }
}
