/*
 * Drives the app's merchant chat over XMPP against one chat server shared by the whole class,
 * logged in as the mall user "chatter". Extra smack connections made by client act as the merchant
 * or as a second login of the same user. Each test resets the app's static chat database handles,
 * runs the splash and reads the server's token, from which the user's bare address is built.
 * openChat chains the mall login, the consult button, the chat's LoginActivity and the message
 * service into an open OnLineMessageActivity. After each test the app's connection, the service
 * and every extra client are closed, and Gallery answers MediaStore queries with a single picture
 * file.
 */
package com.evvovio.appplatform.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.SplashActivity;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.communication.bean.IMMessage;
import com.evvovio.appplatform.communication.db.DBManager;
import com.evvovio.appplatform.communication.db.MerchantsDBHelper;
import com.evvovio.appplatform.communication.manage.XmppConnectionManager;
import com.evvovio.appplatform.communication.service.IMMessageService;
import com.evvovio.appplatform.communication.ui.member.LoginActivity;
import com.evvovio.appplatform.communication.ui.message.OnLineMessageActivity;
import com.evvovio.appplatform.communication.ui.message.ShowImageActivity;
import com.evvovio.appplatform.sell.ui.ProductDetailActivity;
import com.evvovio.dcxc.R;
import com.evvovio.standin.ChatServer;
import com.evvovio.standin.Json;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.Base64;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The merchant chat over XMPP against prosody (ChatServer) as the mall user "chatter"; the merchant
 * <token>@merchants is a second smack client here.
 */
public class ChatTest extends AppTestCase {

    /**
     * Every connection made by client is kept here before its login, so logOut can close it even
     * when the login fails.
     */
    private final List<XMPPConnection> clients = new ArrayList<XMPPConnection>();
    /**
     * Set only by login, so it stays null in tests that never open the chat.
     */
    private ServiceController<IMMessageService> service;
    private String token;
    private String me;

    @BeforeClass
    public static void startChatServer() {
        ChatServer.startShared(server.data);
    }

    @Before
    public void startApp() {
        // the chat history's database handles are static fields of the app; each test has its own files
        ReflectionHelpers.setStaticField(DBManager.class, "db", null);
        ReflectionHelpers.setStaticField(MerchantsDBHelper.class, "sqliteDB", null);
        // External storage is reported as mounted, and the test pictures are written into it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The splash runs as it does at app start, and nextStarted takes the intent it starts.
        nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        token = server.data.token();
        // Replies from the merchant are addressed to this bare address.
        me = "chatter*" + token + "@merchants";
    }

    @After
    public void logOut() {
        XmppConnectionManager.getInstance().disconnect(true);
        // The service is built only by login, so it may be null here.
        if (service != null) {
            service.destroy();
        }
        for (XMPPConnection client : clients) {
            client.disconnect();
        }
    }

    @Test
    public void consultLogsInToChatWithTheMallAccountAndAddsTheMerchant() {
        loginAs("chatter");
        Intent next = consult();
        // Logged in to the mall but not to the chat, consult leads to the chat's own
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login, R.id.userland_user, "chatter");
        // The wrong password comes first: it must give a login_fail toast and start no activity.
        type(login, R.id.userland_pass, "654321");
        login.findViewById(R.id.userland_button_land).performClick();
        waitFor(() -> login.getString(R.string.login_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.userland_pass, "123456");
        login.findViewById(R.id.userland_button_land).performClick();
        assertEquals(OnLineMessageActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The connection's user is the full address with a resource after "/", and the split
        // leaves the bare address.
        assertEquals(me, XmppConnectionManager.getInstance().getConnectionObject().getUser().split("/")[0]);
        // The merchant, token + "@merchants", is on the roster under the theme's
        // serviceIMUserName.
        assertEquals(server.data.theme().get("serviceIMUserName").getAsString(), XmppConnectionManager.getInstance()
                .getConnectionObject().getRoster().getEntry(token + "@merchants").getName());
    }

    @Test
    public void mallLoginAlsoLogsInToChatSoConsultOpensIt() {
        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        type(login, R.id.userland_user, "chatter");
        type(login, R.id.userland_pass, "123456");
        login.findViewById(R.id.userland_button_land).performClick();
        // A mall login through UserLogin also logs in to the chat, as the xmpp_login_success toast
        // shows. It sets the log id to "chatter*" + token, so consult then opens the chat
        // directly.
        waitFor(() -> ShadowToast.showedToast(login.getString(R.string.xmpp_login_success)));
        assertEquals("chatter*" + token, BaseApplication.getInstance().getLogId());
        assertEquals(OnLineMessageActivity.class.getName(), consult().getComponent().getClassName());
    }

    @Test
    public void textEmojiAndPictureReachTheMerchantAndTheReplyStaysInTheHistory() throws Exception {
        OnLineMessageActivity chat = openChat();
        XMPPConnection merchant = client(token, merchantPassword());
        // The collector is made before anything is sent, so no chat message to the merchant is
        // missed.
        PacketCollector inbox = merchant.createPacketCollector(new MessageTypeFilter(Message.Type.chat));

        type(chat, R.id.input, "你好");
        chat.findViewById(R.id.more_face).performClick();
        // Advancing the main looper by 100 ms lets the face panel set up its pages before a face
        // is picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first face on the first page appends "[f000]" to the typed text.
        ViewPager faces = (ViewPager) chat.findViewById(R.id.face_pager);
        ((GridView) faces.getChildAt(0)).performItemClick(null, 0, 0);
        chat.findViewById(R.id.send).performClick();
        // Each message body is JSON with a type and a content.
        JsonObject text = body(inbox);
        assertEquals("text", text.get("type").getAsString());
        assertEquals("你好[f000]", text.get("content").getAsString());

        chat.findViewById(R.id.more_send).performClick();
        ((GridView) chat.findViewById(R.id.gv_more)).performItemClick(null, 0, 0);
        // Item 0 of the more grid asks for a picture with ACTION_PICK; item 2, in the next test,
        // opens ShowImageActivity.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Gallery.picture = new File(Environment.getExternalStorageDirectory(), "DCIM/shop.jpg");
        writePicture(Gallery.picture);
        // Registered for MediaStore's authority, Gallery resolves the picked content URI to the
        // picture's path.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        JsonObject picture = body(inbox);
        assertEquals("image", picture.get("type").getAsString());
        // The picture travels base64-encoded in the content field.
        assertTrue(Base64.decode(picture.get("content").getAsString()).length > 0);
        android.widget.ListView history = (android.widget.ListView) chat.findViewById(R.id.listView);
        // The history holds the text and then the picture, and the picture's entry keeps the local
        // file path.
        waitFor(() -> history.getAdapter().getCount() == 2);
        assertEquals(Gallery.picture.getAbsolutePath(), ((IMMessage) history.getAdapter().getItem(1)).getFilePath());

        Message reply = new Message(me, Message.Type.chat);
        // The reply uses the same JSON body, with timeSend given in milliseconds.
        reply.setBody("{\"type\":\"text\",\"content\":\"欢迎光临\",\"timeSend\":\"" + System.currentTimeMillis() + "\"}");
        merchant.sendPacket(reply);
        waitFor(() -> texts(chat).contains("欢迎光临"));

        chat.finish();
        // A fresh chat reloads the history from the database, so the text, the picture and the
        // reply make 3 entries.
        OnLineMessageActivity again = Robolectric.buildActivity(OnLineMessageActivity.class, consult()).setup().get();
        List<String> shown = texts(again);
        assertTrue(shown.toString(), shown.contains("你好[f000]") && shown.contains("欢迎光临"));
        assertEquals(3, ((android.widget.ListView) again.findViewById(R.id.listView)).getAdapter().getCount());

        // a link shared into the chat reaches the merchant as a text that names it
        OnLineMessageActivity share = Robolectric.buildActivity(OnLineMessageActivity.class,
                consult().putExtra("transpond", 1).putExtra("content", "http://dcxc.example/goods/1")).setup().get();
        // newchat is set once the chat is ready. One more second on the main looper then lets the
        // shared link go out.
        waitFor(() -> ReflectionHelpers.getField(share, "newchat") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JsonObject link = body(inbox);
        assertEquals("text", link.get("type").getAsString());
        assertTrue(link.get("content").getAsString().contains("http://dcxc.example/goods/1"));
    }

    @Test
    public void fileChosenInShowImageActivityIsTransferredToTheMerchant() throws Exception {
        OnLineMessageActivity chat = openChat();
        FileTransferManager merchant = new FileTransferManager(client(token, merchantPassword()));
        final File received = File.createTempFile("received", ".jpg");
        final IncomingFileTransfer[] transfer = new IncomingFileTransfer[1];
        // Accepts the offer and writes it into the temp file; smack's checked exception is
        // rethrown unchecked.
        merchant.addFileTransferListener(request -> {
            try {
                transfer[0] = request.accept();
                transfer[0].recieveFile(received);
            } catch (XMPPException e) {
                throw new IllegalStateException(e);
            }
        });
        Gallery.picture = new File(Environment.getExternalStorageDirectory(), "DCIM/menu.jpg");
        writePicture(Gallery.picture);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        chat.findViewById(R.id.more_send).performClick();
        ((GridView) chat.findViewById(R.id.gv_more)).performItemClick(null, 2, 2);
        ShadowActivity.IntentForResult choose = shadowOf(chat).getNextStartedActivityForResult();
        ShowImageActivity images = Robolectric.buildActivity(ShowImageActivity.class, choose.intent).setup().get();
        ((GridView) images.findViewById(R.id.child_grid)).performItemClick(null, 0, 0);
        // Picking a picture finishes ShowImageActivity, and its result is then handed back to the
        // chat by hand.
        assertTrue(images.isFinishing());
        shadowOf(chat).receiveResult(choose.intent, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        // The chat asks to confirm the send, and the positive button starts the transfer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> transfer[0] != null && transfer[0].isDone());
        assertEquals(FileTransfer.Status.complete, transfer[0].getStatus());
        // The received file must match the picture byte for byte.
        assertArrayEquals(Files.readAllBytes(Gallery.picture.toPath()), Files.readAllBytes(received.toPath()));
    }

    @Test
    public void loginConflictAndLostServerShowTheDialogsThatLeadBackToLogin() throws Exception {
        OnLineMessageActivity chat = openChat();
        // The same user logs in from a second client with the MD5 of the password, as the app
        // does, which pushes the app's session off.
        client("chatter*" + token, Json.md5("123456"));
        Dialog conflict = dialogWith(chat.getString(R.string.offline_details));
        // The conflict clears the log id.
        assertEquals("", BaseApplication.getInstance().getLogId());
        conflict.findViewById(ResourceUtil.getId(chat, "positiveButton")).performClick();
        assertTrue(chat.isFinishing());
        Intent next = nextStarted(chat);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The second client is removed and closed, so the app can log in again without another
        // conflict.
        clients.remove(0).disconnect();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // LoginActivity comes back with the user name already filled in.
        assertEquals("chatter", ((EditText) again.findViewById(R.id.userland_user)).getText().toString());
        OnLineMessageActivity chatAgain = login(again);
        XMPPConnection lost = XmppConnectionManager.getInstance().getConnectionObject();
        // Stopping the server drops the app's connection and brings up the network dialog.
        ChatServer.stop();
        try {
            Dialog network = dialogWith(chatAgain.getString(R.string.xmpp_network_status));
            network.findViewById(ResourceUtil.getId(chatAgain, "positiveButton")).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted(chatAgain).getComponent().getClassName());
        } finally {
            // smack would log the lost connection in again by itself once the server is back
            ReflectionHelpers.<ConnectionConfiguration>callInstanceMethod(lost, "getConfiguration")
                    .setReconnectionAllowed(false);
            // The server is restarted in finally, so later tests still have one even when an
            // assertion above fails.
            ChatServer.startShared(server.data);
        }
    }

    /** the phone's gallery, holding one picture: MediaStore answers its name and its file path */
    public static class Gallery extends Provider {
        /**
         * Static because Robolectric creates the provider itself; each test sets the file before
         * registering the provider.
         */
        static File picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever its projection or selection, gets one row: id 1, the file's
            // name and its absolute path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{1, picture.getName(), picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** the "consult" button of a product, as a goods list opens it */
    private static Intent consult() {
        // The consult control is looked up by its resource name on the detail of goods "1", and
        // the intent it starts is returned for the caller to build.
        ProductDetailActivity detail = start(detailIntent("1"));
        detail.findViewById(ResourceUtil.getId(detail, "consulte")).performClick();
        return nextStarted(detail);
    }

    /** logged in to the mall, the chat's LoginActivity logs in and opens the chat, with the message service */
    private OnLineMessageActivity openChat() {
        loginAs("chatter");
        return login(Robolectric.buildActivity(LoginActivity.class, consult()).setup().get());
    }

    private OnLineMessageActivity login(LoginActivity login) {
        type(login, R.id.userland_user, "chatter");
        type(login, R.id.userland_pass, "123456");
        login.findViewById(R.id.userland_button_land).performClick();
        Intent next = nextStarted(login);
        // Robolectric does not run started services, so the IMMessageService that the login asked
        // for is built from its intent and created here.
        service = Robolectric.buildService(IMMessageService.class,
                shadowOf(BaseApplication.getInstance()).getNextStartedService()).create();
        OnLineMessageActivity chat = Robolectric.buildActivity(OnLineMessageActivity.class, next).setup().get();
        // newchat being set marks the chat as ready to send.
        waitFor(() -> ReflectionHelpers.getField(chat, "newchat") != null);
        return chat;
    }

    private static String merchantPassword() {
        return server.data.seed("chat").getAsJsonObject().get("merchantPassword").getAsString();
    }

    /** another chat client (the merchant, or the same user elsewhere), logged in as the app does */
    private XMPPConnection client(String name, String password) throws XMPPException {
        ConnectionConfiguration config = new ConnectionConfiguration(ChatServer.HOST, ChatServer.PORT, ChatServer.DOMAIN);
        // TLS and SASL are both turned off for these connections.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSASLAuthenticationEnabled(false);
        XMPPConnection client = new XMPPConnection(config);
        client.connect();
        clients.add(client);
        client.login(name, password);
        return client;
    }

    private static JsonObject body(PacketCollector inbox) {
        // Waits up to 10 000 ms for the next chat message, and the assertion names the failure
        // instead of leaving a null.
        Message message = (Message) inbox.nextResult(10000);
        assertNotNull("the merchant got no message", message);
        return JsonParser.parseString(message.getBody()).getAsJsonObject();
    }

    private static Dialog dialogWith(String message) {
        // Polls until the latest dialog is showing and its texts include the message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogTexts().contains(message));
        return ShadowDialog.getLatestDialog();
    }
}
