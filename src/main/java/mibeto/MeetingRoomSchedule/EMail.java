package mibeto.MeetingRoomSchedule;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import mibeto.roomdisplay.powerbutton.AppContext;

/**
 * Holds one message's sender credentials, recipients, subject and HTML body, and sends it over SMTP
 * with JavaMail, logging in as the sender. The SMTP host and port are the settings emailSmtpHost and
 * emailSmtpPort (string resources).
 */
public class EMail {

    final String smtpAuth = "true";
    final String starttls = "true";

    String emailHost;
    String emailPort;

    String fromEmail;
    String fromPassword;
    String toEmailList;
    String emailSubject;
    String emailBody;

    Properties emailProperties;
    Session mailSession;
    MimeMessage emailMessage;

    public EMail(String fromEmail, String fromPassword,
                 String toEmailList, String emailSubject, String emailBody) {
        this(fromEmail, fromPassword, toEmailList, emailSubject, emailBody,
                AppContext.getInstance().getString(R.string.emailSmtpHost),
                AppContext.getInstance().getString(R.string.emailSmtpPort));
    }

    EMail(String fromEmail, String fromPassword, String toEmailList, String emailSubject,
          String emailBody, String emailHost, String emailPort) {
        this.fromEmail = fromEmail;
        this.fromPassword = fromPassword;
        this.toEmailList = toEmailList;
        this.emailSubject = emailSubject;
        this.emailBody = emailBody;
        this.emailHost = emailHost;
        this.emailPort = emailPort;

        // A session of its own, so these properties stay with this message and do not touch the
        // process-wide system properties. STARTTLS is used when the server offers it.
        emailProperties = new Properties();
        emailProperties.put("mail.smtp.host", emailHost);
        emailProperties.put("mail.smtp.port", emailPort);
        emailProperties.put("mail.smtp.auth", smtpAuth);
        emailProperties.put("mail.smtp.starttls.enable", starttls);

        mailSession = Session.getInstance(emailProperties, null);
    }

    /**
     * The sender is the account that logs in. toEmailList may hold several comma-separated
     * addresses; a malformed one throws AddressException. The body is sent as HTML.
     */
    public MimeMessage createEmailMessage() throws AddressException,
            MessagingException, UnsupportedEncodingException {
        emailMessage = new MimeMessage(mailSession);
        emailMessage.setFrom(new InternetAddress(fromEmail, fromEmail));

        emailMessage.addRecipients(Message.RecipientType.TO, InternetAddress.parse(toEmailList));

        emailMessage.setSubject(emailSubject);
        emailMessage.setContent(emailBody, "text/html;charset=UTF-8");

        return emailMessage;
    }

    /**
     * createEmailMessage must have run first, since this sends the stored emailMessage.
     */
    public void sendEmail() throws AddressException, MessagingException, UnsupportedEncodingException {
        Transport transport = mailSession.getTransport("smtp");

        try {
            transport.connect(emailHost, Integer.parseInt(emailPort), fromEmail, fromPassword);
            transport.sendMessage(emailMessage, emailMessage.getAllRecipients());
        } finally {
            transport.close();
        }
        Log.d("email : ", "transport email");
    }
}
