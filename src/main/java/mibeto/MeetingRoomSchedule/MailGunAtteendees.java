/*
 * Sends an HTML-only email with no attachment to a list of attendees over SMTP with login. The
 * constructor stores the credentials, recipients, subject and body and sets up the session.
 * createEmailMessage builds the message into emailMessage, and sendEmail delivers that stored
 * message, so the build call must come first. Recipient handling and connection settings match
 * MailGunAttachment.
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

public class MailGunAtteendees  extends MultiDexApplication {

    String fromEmail;
    String fromPassword;
    String toEmailList;
    String emailSubject;
    String emailBody;

    Properties emailProperties;
    Session mailSession;
    MimeMessage emailMessage;

    /**
     * Read from string resources at construction. The port must be numeric for the Integer.valueOf
     * parse in sendEmail.
     */
    final String emailPort = AppContext.getInstance().getString(R.string.mailGunSmtpPort);
    final String smtpAuth = "true";
    final String starttls = "false";
    final String emailHost = AppContext.getInstance().getString(R.string.emailSmtpHost);

        public MailGunAtteendees(String fromEmail, String fromPassword,
        String toEmailList, String emailSubject, String emailBody ) {

        this.fromEmail = fromEmail;
        this.fromPassword = fromPassword;
        this.toEmailList = toEmailList;
        this.emailSubject = emailSubject;
        this.emailBody = emailBody;

        // Writes into the JVM-wide system properties. getDefaultInstance hands back the single
        // process-wide session, which is shared with MailGunAttachment.
        emailProperties = System.getProperties();
        emailProperties.put("mail.smtps.host", "smtp.mailgun.org");
        emailProperties.put("mail.smtp.port", "587");
        emailProperties.put("mail.smtp.auth", "true");
        emailProperties.put("mail.smtp.ssl.enable", "true");

        emailProperties.put("mail.smtp.starttls.enable", "false");
        mailSession = Session.getDefaultInstance(emailProperties, null);
    }



    public MimeMessage createEmailMessage() throws AddressException,
            MessagingException, UnsupportedEncodingException {

        emailMessage = new MimeMessage(mailSession);
        emailMessage.setFrom(new InternetAddress("no-reply@mailer.example", "no-reply@mailer.example"));


        emailMessage.setSubject(emailSubject);

        // The body is the whole content here, set as a single HTML part rather than a multipart.
        emailMessage.setContent(emailBody, "text/html;charset=UTF-8");




        // strip list brackets so the recipients parse as a comma-separated list
        if (toEmailList.contains("[")){
            toEmailList = toEmailList.replaceAll("\\[","");}
        if (toEmailList.contains("]")){
            toEmailList = toEmailList.replaceAll("\\]","");}
        InternetAddress[] address = InternetAddress.parse(toEmailList);

        emailMessage.addRecipients(Message.RecipientType.TO, address);

        return emailMessage;
    }

    public void sendEmail() throws AddressException, MessagingException, UnsupportedEncodingException {

        Transport transport = mailSession.getTransport("smtp");

        transport.connect(emailHost, Integer.valueOf(emailPort).intValue(), fromEmail, fromPassword);

        try {
            transport.sendMessage(emailMessage,
                    emailMessage.getAllRecipients());
        } finally {
            // Closes the connection whether or not sendMessage throws. The log line below runs
            // only after a successful send.
            transport.close();
        }
        Log.d("mailGun : ", " Attendees transport email");
    }


}
