// Stand-in for the SMTP servers the app mails through: a GreenMail server on 127.0.0.1, SMTPS (SSL on connect, as the
// MailGun senders ask) on 3465 and plain SMTP on 3025 (EMail, GMail), that keeps every message it accepts.
package standin;

import com.icegreen.greenmail.Managers;
import com.icegreen.greenmail.server.AbstractServer;
import com.icegreen.greenmail.smtp.SmtpServer;
import com.icegreen.greenmail.util.DummySSLServerSocketFactory;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class MailStandIn {
    public static final String HOST = "127.0.0.1";
    public static final int SMTP_PORT = 3025;
    public static final int SMTPS_PORT = 3465;
    /** The sender account the app logs in with (res AdminSettingsMailGunMessage1). */
    public static final String USER = "mailer@standin.local";
    /** Its password: the one Passwords_And_Keys holds (Mailgun_Password, Base64 as the app reads it). */
    public static final String PASSWORD = "standin-mail-password";

    /** GreenMail's own key store password (its built-in test certificate). */
    private static final char[] KEY_STORE_PASSWORD = "changeit".toCharArray();

    private static GreenMail server;
    private static SSLContext tls;

    private MailStandIn() {
    }

    /**
     * Starts the server once per process, with the one sender account; a login with another password is
     * refused. The SMTPS side serves GreenMail's own certificate, and this process's default TLS trusts that
     * certificate (only that one), as a machine that runs the server would.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            KeyStore keys = ((DummySSLServerSocketFactory) DummySSLServerSocketFactory.getDefault()).getKeyStore();
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, KEY_STORE_PASSWORD);
            X509Certificate certificate = null;
            for (String alias : Collections.list(keys.aliases())) {
                if (keys.getCertificate(alias) instanceof X509Certificate) {
                    certificate = (X509Certificate) keys.getCertificate(alias);
                }
            }
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), new TrustManager[] {new TrustServer(certificate)}, null);
            SSLContext.setDefault(tls);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("mail stand-in: its certificate", e);
        }
        server = new Server(new ServerSetup[] {
                new ServerSetup(SMTPS_PORT, HOST, ServerSetup.PROTOCOL_SMTPS),
                new ServerSetup(SMTP_PORT, HOST, ServerSetup.PROTOCOL_SMTP)});
        server.start();
        server.setUser(USER, USER, PASSWORD);
    }

    /** The messages accepted since the last reset, oldest first (one per recipient). */
    public static synchronized List<MimeMessage> received() {
        return new ArrayList<>(Arrays.asList(server.getReceivedMessages()));
    }

    /** Forgets every message accepted so far. */
    public static synchronized void reset() {
        try {
            server.purgeEmailFromAllMailboxes();
        } catch (Exception e) {
            throw new IllegalStateException("mail stand-in: reset", e);
        }
    }

    /**
     * GreenMail whose SMTPS socket comes from the process's first TLS provider with the ciphers it offers
     * (GreenMail's own adds anonymous ciphers, which the TLS provider Robolectric puts first refuses).
     */
    private static final class Server extends GreenMail {
        Server(ServerSetup[] setups) {
            super(setups);
        }

        @Override
        protected Map<String, AbstractServer> createServices(ServerSetup[] config, Managers managers) {
            Map<String, AbstractServer> services = super.createServices(config, managers);
            ServerSetup smtps = services.get(ServerSetup.PROTOCOL_SMTPS).getServerSetup();
            services.put(ServerSetup.PROTOCOL_SMTPS, new SmtpServer(smtps, managers) {
                @Override
                protected ServerSocket openServerSocket() throws IOException {
                    ServerSocket socket = tls.getServerSocketFactory().createServerSocket();
                    socket.setReuseAddress(true);
                    socket.bind(new InetSocketAddress(bindTo, smtps.getPort()));
                    return socket;
                }
            });
            return services;
        }
    }

    /** Trusts the stand-in's certificate and no other. */
    private static final class TrustServer implements X509TrustManager {
        private final X509Certificate certificate;

        TrustServer(X509Certificate certificate) {
            this.certificate = certificate;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain == null || chain.length == 0 || !chain[0].equals(certificate)) {
                throw new CertificateException("not the mail stand-in's certificate");
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            throw new CertificateException("no client certificates");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[] {certificate};
        }
    }
}
