// What the start (mvn -Pstart) puts into the stand-ins before the app runs: the app's configuration in
// the Firebase stand-in, the demo room's mailbox, a Google account with a calendar, an ICS file at a URL.
// No licence record, no purchase.
package standin;

public final class Seed {
    private Seed() {
    }

    /** Seeds every stand-in; called once by the start after StandIns.start(). */
    public static void all() {
    }
}
