package mibeto.MeetingRoomSchedule;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers HTTP authentication challenges with the ICS server's user and password. The credentials
 * are static: setPasswordAuthentication stores them, then an instance is installed with
 * Authenticator.setDefault, and every HttpURLConnection that gets a challenge (e.g. 401 with Basic)
 * asks it.
 */
public class MyAuthenticator extends Authenticator {

    private static String user = "";
    private static String password = "";

    public static void setPasswordAuthentication(String user, String password) {
        MyAuthenticator.user = user;
        MyAuthenticator.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // No user stored means no credentials to offer; null lets the connection report the
        // challenge's status code instead of retrying with empty ones.
        if (user == null || user.equals("")) {
            return null;
        }
        return new PasswordAuthentication(user, (password == null ? "" : password).toCharArray());
    }
}
