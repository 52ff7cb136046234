package mibeto.MeetingRoomSchedule;

import mibeto.roomdisplay.powerbutton.AppContext;

/**
 * EMail sent through the Gmail account given as the sender: the same message and login, with the
 * SMTP host and port from the settings gmailSmtpHost and gmailSmtpPort (string resources).
 */
public class GMail extends EMail {

    public GMail(String fromEmail, String fromPassword,
                 String toEmailList, String emailSubject, String emailBody) {
        super(fromEmail, fromPassword, toEmailList, emailSubject, emailBody,
                AppContext.getInstance().getString(R.string.gmailSmtpHost),
                AppContext.getInstance().getString(R.string.gmailSmtpPort));
    }
}
