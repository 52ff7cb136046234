/*
 * Sends one HTML email over SSL SMTP, with host and port taken from string resources. The
 * constructor stores the sender login, recipient, subject and body and sets up a mail session.
 * createEmailMessage builds the message into a field and sendEmail connects, sends that message
 * and closes, so the two must be called in that order on one instance.
 */
package mibeto.MeetingRoomSchedule;

import android.util.Log;

import androidx.multidex.MultiDexApplication;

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

public class MailGun extends MultiDexApplication {

    /**
     * Field initializers run before the constructor body, so AppContext must already have an
     * instance when a MailGun is created.
     */
    final String emailPort = AppContext.getInstance().getString(R.string.mailGunSmtpPort);
    final String smtpAuth = "true";
    final String starttls = "false";
    final String emailHost = AppContext.getInstance().getString(R.string.emailSmtpHost);

    String fromEmail;
    String fromPassword;
    String toEmailList;
    String emailSubject;
    String emailBody;

    Properties emailProperties;
    Session mailSession;
    MimeMessage emailMessage;

    public MailGun(String fromEmail, String fromPassword,
                   String toEmailList, String emailSubject, String emailBody) {
        Log.d("mailGun : ", "mail gun constructor");
        this.fromEmail = fromEmail;
        this.fromPassword = fromPassword;
        this.toEmailList = toEmailList;
        this.emailSubject = emailSubject;
        this.emailBody = emailBody;

        // System.getProperties returns the process-wide properties, so these keys are set there;
        // Session.getDefaultInstance returns one shared default session, created on its first
        // call.
        emailProperties = System.getProperties();
        emailProperties.put("mail.smtps.host",emailHost);
        emailProperties.put("mail.smtp.port", emailPort);
        emailProperties.put("mail.smtp.auth", smtpAuth);
        // SSL is used from the start of the connection, with STARTTLS off.
        emailProperties.put("mail.smtp.ssl.enable", "true");
        emailProperties.put("mail.smtp.starttls.enable", starttls);

        mailSession = Session.getDefaultInstance(emailProperties, null);

    }

    public MimeMessage createEmailMessage() throws AddressException,
            MessagingException, UnsupportedEncodingException {
        Log.d("mailGun : ", "create email");
        // The sender address is fixed; fromEmail serves only as the login name in sendEmail.
        // toEmailList is parsed as one address, and the body is sent as text/html.
        emailMessage = new MimeMessage(mailSession);
        emailMessage.setFrom(new InternetAddress(
               "no-reply@app-mailer.example",
                "no-reply@app-mailer.example"));

        emailMessage.addRecipient(Message.RecipientType.TO, new InternetAddress(
                toEmailList));

        emailMessage.setSubject(emailSubject);
        emailMessage.setContent(emailBody,"text/html");

        return emailMessage;
    }

    /**
     * A failed connect throws before the try block; once connected, close runs even if sending
     * fails, and the log line appears only after a send succeeds. Integer.valueOf throws
     * NumberFormatException if the port resource is not a number.
     */
    public void sendEmail() throws AddressException, MessagingException, UnsupportedEncodingException {
        Transport transport = mailSession.getTransport("smtp");

        transport.connect(emailHost, Integer.valueOf(emailPort).intValue(), fromEmail, fromPassword);
        try {
            transport.sendMessage(emailMessage, emailMessage.getAllRecipients());
        } finally {
            transport.close();
        }
        Log.d("mailGun : ", "transport email");
    }
}
