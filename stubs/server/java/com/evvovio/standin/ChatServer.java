/*
 * Stand-in for the merchant chat server (XMPP, not available): starts Debian's prosody with stubs/xmpp/prosody.cfg.lua
 * on 127.0.0.1:5222, virtual host "merchants" (XmppConnectionManager's SERVER_NAME), data in a temp dir, and keeps
 * its accounts as the real backend does: the merchant <token>@merchants (password in chat.json) and a chat account
 * for every mall user, named by the app's rule (common.utils.Utils.resetUserName: '@' -> '#', then "*" + token) with
 * the user's md5 password. Accounts are made by in-band registration from 127.0.0.1. Shared by the tests and the
 * start command; prosody is stopped when the JVM exits.
 */
package com.evvovio.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChatServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 5222;
    public static final String DOMAIN = "merchants";

    /** chat accounts (local part -> password) the server must have */
    private static final Map<String, String> accounts = new LinkedHashMap<String, String>();
    private static Process process;
    private static File dataDir;

    private ChatServer() {
    }

    /** starts prosody unless it runs, with the merchant's account and the chat accounts of the mall users */
    public static synchronized void startShared(Data data) {
        JsonObject chat = data.seed("chat").getAsJsonObject();
        accounts.put(data.token(), chat.get("merchantPassword").getAsString());
        for (JsonElement user : data.users()) {
            JsonObject u = user.getAsJsonObject();
            accounts.put(chatName(data, u.get("username").getAsString()), u.get("password").getAsString());
        }
        if (!listening()) {
            start();
        }
        register(accounts);
    }

    /** the chat account of a mall user the backend registers (mall_reguser): made now, or when the server starts */
    public static synchronized void createChatAccount(Data data, String mallUsername, String md5Password) {
        String name = chatName(data, mallUsername);
        accounts.put(name, md5Password);
        if (listening()) {
            register(Collections.singletonMap(name, md5Password));
        }
    }

    /** the chat name of a mall user, as the app logs in (Utils.resetUserName) */
    public static String chatName(Data data, String mallUsername) {
        return mallUsername.replaceFirst("@", "#") + "*" + data.token();
    }

    /** stops the server (the chat's connection-lost case); startShared starts it again with the same accounts */
    public static synchronized void stop() {
        if (process == null) {
            throw new IllegalStateException("127.0.0.1:" + PORT + " is served by another process");
        }
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        process = null;
    }

    private static void start() {
        File config = new File(System.getProperty("basedir", System.getProperty("user.dir")), "stubs/xmpp");
        try {
            if (dataDir == null) {
                dataDir = Files.createTempDirectory("dcxc-xmpp").toFile();
                final File dir = dataDir;
                Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                    synchronized (ChatServer.class) {
                        if (process != null) {
                            process.destroy();
                        }
                    }
                    delete(dir);
                }));
            }
            ProcessBuilder builder = new ProcessBuilder("prosody", "--config",
                    new File(config, "prosody.cfg.lua").getAbsolutePath(), "-F").redirectErrorStream(true)
                    .redirectOutput(new File(dataDir, "prosody.log"));
            builder.environment().put("DCXC_XMPP_DATA", dataDir.getAbsolutePath());
            builder.environment().put("DCXC_XMPP_PLUGINS", config.getAbsolutePath());
            process = builder.start();
        } catch (IOException e) {
            throw new IllegalStateException("prosody can't be started (apt-get install prosody)", e);
        }
        long end = System.currentTimeMillis() + 10000;
        while (!listening()) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("prosody did not start, see " + new File(dataDir, "prosody.log"));
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(HOST, PORT), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** in-band registration (XEP-0077); an account that exists already is kept */
    private static void register(Map<String, String> list) {
        ConnectionConfiguration config = new ConnectionConfiguration(HOST, PORT, DOMAIN);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection connection = new XMPPConnection(config);
        try {
            connection.connect();
            AccountManager manager = connection.getAccountManager();
            for (Map.Entry<String, String> account : list.entrySet()) {
                try {
                    manager.createAccount(account.getKey(), account.getValue());
                } catch (XMPPException e) {
                    if (e.getXMPPError() == null || !"conflict".equals(e.getXMPPError().getCondition())) {
                        throw e;
                    }
                }
            }
        } catch (XMPPException e) {
            throw new IllegalStateException("chat accounts can't be made on " + HOST + ":" + PORT
                    + " (another XMPP server without the host " + DOMAIN + "?)", e);
        } finally {
            connection.disconnect();
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
