/*
 * Builds and sends an HTML email with an optional file attachment over SMTP with login. The
 * constructor stores the sender credentials, recipients, subject, body and attachment details and
 * sets up the mail session. createEmailMessage turns them into a multipart message kept in
 * emailMessage, and sendEmail delivers that stored message, so createEmailMessage must run first.
 * The recipient text may be a bracketed list, which is flattened before parsing.
 */
package mibeto.MeetingRoomSchedule;

import android.util.Log;

import androidx.multidex.MultiDexApplication;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import mibeto.roomdisplay.powerbutton.AppContext;

public class MailGunAttachment extends MultiDexApplication {

    String fromEmail;
    String fromPassword;
    String toEmailList;
    String emailSubject;
    String emailBody;
    String attachmentPath;
    String attachmentName;

    Properties emailProperties;
    Session mailSession;
    MimeMessage emailMessage;

    /**
     * Port and host are read from string resources through the AppContext singleton when the
     * object is built. sendEmail parses the port with Integer.valueOf, so a non-numeric value
     * throws NumberFormatException there.
     */
    final String emailPort = AppContext.getInstance().getString(R.string.mailGunSmtpPort);
    final String smtpAuth = "true";
    final String starttls = "false";
    final String emailHost = AppContext.getInstance().getString(R.string.emailSmtpHost);

    public MailGunAttachment(String fromEmail, String fromPassword,
                             String toEmailList, String emailSubject, String emailBody, String attachmentPath, String attachmentName) {

        this.fromEmail = fromEmail;
        this.fromPassword = fromPassword;
        this.toEmailList = toEmailList;
        this.emailSubject = emailSubject;
        this.emailBody = emailBody;
        this.attachmentPath = attachmentPath;
        this.attachmentName = attachmentName;

        // These settings go into the JVM-wide system properties. getDefaultInstance returns one
        // process-wide session, created by the first call here or in MailGunAtteendees and reused
        // after that.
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

        // strip list brackets so the recipients parse as a comma-separated list
        if (toEmailList.contains("[")) {
            toEmailList = toEmailList.replaceAll("\\[", "");
        }
        if (toEmailList.contains("]")) {
            toEmailList = toEmailList.replaceAll("\\]", "");
        }
        InternetAddress[] address = InternetAddress.parse(toEmailList);

        emailMessage.addRecipients(Message.RecipientType.TO, address);

        // creates multi-part
        Multipart multipart = new MimeMultipart();

        // creates body part for the attachment
        BodyPart attachPart = new MimeBodyPart();


        // code for the attachment file

        if (!attachmentPath.equalsIgnoreCase("")) {
            // An empty attachmentPath skips this block and leaves only the HTML part. Otherwise
            // the file at that path becomes the attachment, and attachmentName is the file name
            // recipients see.
            FileDataSource source = new FileDataSource(attachmentPath);
            attachPart.setDataHandler(new DataHandler(source));
            attachPart.setFileName(attachmentName);
            multipart.addBodyPart(attachPart);
        }


        // second part (the html content)
        BodyPart bodyPart = new MimeBodyPart();
        bodyPart.setContent(emailBody, "text/html;charset=UTF-8");
        // The HTML body is added after the attachment, so it is the second part when a file is
        // attached and the only part otherwise.
        multipart.addBodyPart(bodyPart);

        this.emailMessage.setContent(multipart);

        return emailMessage;
    }

    public void sendEmail() throws AddressException, MessagingException, UnsupportedEncodingException {

        Transport transport = mailSession.getTransport("smtp");

        // The connection uses the resource host and port with the credentials given to the
        // constructor, not the from address set on the message.
        transport.connect(emailHost, Integer.valueOf(emailPort).intValue(), fromEmail, fromPassword);


        try {
            // Sends to every recipient added in createEmailMessage. The finally block closes the
            // connection even if sending throws, and the log lines run only after a successful
            // send.
            transport.sendMessage(emailMessage,
                    emailMessage.getAllRecipients());
        } finally {
            transport.close();
        }
        Log.d("mailGun : ", " Attendees transport email");
        Log.d("eventsLog : ", "mail send");
    }


}
