/*
 * Holds the app's single Smack XMPP connection and its login state. getInstance builds the manager
 * and resolves the server host to an IP once. openConnection registers packet parsers and builds a
 * connection config with TLS and SASL turned off. getConnection creates and connects the
 * connection lazily and records progress in the shared static status string. login authenticates,
 * attaches a connection listener, sends an available presence and starts IMMessageService.
 * disconnect drops the connection and can also stop that service.
 */
package com.evvovio.appplatform.communication.manage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.communication.service.IMMessageService;
import com.evvovio.appplatform.communication.util.TaxiConnectionListener;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.PrivacyProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.GroupChatInvitation;
import org.jivesoftware.smackx.PrivateDataManager;
import org.jivesoftware.smackx.bytestreams.socks5.provider.BytestreamsProvider;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.jivesoftware.smackx.packet.LastActivity;
import org.jivesoftware.smackx.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.packet.SharedGroupsInfo;
import org.jivesoftware.smackx.provider.AdHocCommandDataProvider;
import org.jivesoftware.smackx.provider.DataFormProvider;
import org.jivesoftware.smackx.provider.DelayInformationProvider;
import org.jivesoftware.smackx.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.provider.MUCAdminProvider;
import org.jivesoftware.smackx.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.provider.MUCUserProvider;
import org.jivesoftware.smackx.provider.MessageEventProvider;
import org.jivesoftware.smackx.provider.MultipleAddressesProvider;
import org.jivesoftware.smackx.provider.RosterExchangeProvider;
import org.jivesoftware.smackx.provider.StreamInitiationProvider;
import org.jivesoftware.smackx.provider.VCardProvider;
import org.jivesoftware.smackx.provider.XHTMLExtensionProvider;
import org.jivesoftware.smackx.search.UserSearch;

/**
 * 
 * xmpp连接管理器
 * 
 * 
 */
public class XmppConnectionManager {

	private static final String TAG = "XmppConnectionManager";
	// 保证全局
	private static XmppConnectionManager xmppConnectionManager;

	private XMPPConnection connection = null;
	private ConnectionConfiguration connectionConfig;
	TaxiConnectionListener connectionListener;
	/**
	 * Set once in getInstance from the application's host URL; it is null if the lookup failed,
	 * and openConnection uses it as it is.
	 */
	public static String SERVER_HOST; // ip地址
	public static final int SERVER_PORT = 5222; // 端口
	public static final String SERVER_NAME = "merchants";

	public static final String CONNECT = "no_connect";
	/**
	 * Holds CONNECT, CONNECTING or CONNECTED once openConnection has run, and null before that;
	 * getConnection decides whether to connect by checking it against these constants.
	 */
	public static String status;
	public static final String CONNECTING = "connecting";
	public static final String CONNECTED = "connected";

	/**
	 *xmpp连接管理器构造函数
	 */
	private XmppConnectionManager() {
	}

	/**
	 * Registers parsers in the global ProviderManager, keyed by element name and namespace, so
	 * incoming IQ packets and extensions are turned into Smack objects. It runs on every
	 * openConnection and registers the same keys again each time.
	 */
	private static void configureConnection(ProviderManager pm) {

		pm.addIQProvider("query", "jabber:iq:private",
				new PrivateDataManager.PrivateDataIQProvider());

		try {
			// The Time class is loaded by name; if that fails, the error is printed and the
			// registrations below still run.
			pm.addIQProvider("query", "jabber:iq:time",
					Class.forName("org.jivesoftware.smackx.packet.Time"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		pm.addExtensionProvider("x", "jabber:x:roster",
				new RosterExchangeProvider());
		pm.addExtensionProvider("x", "jabber:x:event",
				new MessageEventProvider());
		pm.addExtensionProvider("active",
				"http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		pm.addExtensionProvider("composing",
				"http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		pm.addExtensionProvider("paused",
				"http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		pm.addExtensionProvider("inactive",
				"http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		pm.addExtensionProvider("gone",
				"http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		pm.addExtensionProvider("html", "http://jabber.org/protocol/xhtml-im",
				new XHTMLExtensionProvider());
		pm.addExtensionProvider("x", "jabber:x:conference",
				new GroupChatInvitation.Provider());
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#items",
				new DiscoverItemsProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#info",
				new DiscoverInfoProvider());
		pm.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());
		pm.addExtensionProvider("x",
				"http://jabber.org/protocol/muc#user",
				new MUCUserProvider());
		pm.addIQProvider("query",
				"http://jabber.org/protocol/muc#admin",
				new MUCAdminProvider());
		pm.addIQProvider("query",
				"http://jabber.org/protocol/muc#owner",
				new MUCOwnerProvider());
		pm.addExtensionProvider("x", "jabber:x:delay",
				new DelayInformationProvider());
		try {
			// A missing Version class is ignored without logging, and registration continues.
			pm.addIQProvider("query", "jabber:iq:version",
					Class.forName("org.jivesoftware.smackx.packet.Version"));
		} catch (ClassNotFoundException e) {
		}
		pm.addIQProvider("vCard", "vcard-temp", new VCardProvider());
		pm.addIQProvider("offline",
				"http://jabber.org/protocol/offline",
				new OfflineMessageRequest.Provider());
		pm.addExtensionProvider("offline",
				"http://jabber.org/protocol/offline",
				new OfflineMessageInfo.Provider());
		pm.addIQProvider("query", "jabber:iq:last",
				new LastActivity.Provider());
		pm.addIQProvider("query", "jabber:iq:search",
				new UserSearch.Provider());
		pm.addIQProvider("sharedgroup",
				"http://www.jivesoftware.org/protocol/sharedgroup",
				new SharedGroupsInfo.Provider());
		pm.addExtensionProvider("addresses",
				"http://jabber.org/protocol/address",
				new MultipleAddressesProvider());
		pm.addIQProvider("si", "http://jabber.org/protocol/si",
				new StreamInitiationProvider());
		pm.addIQProvider("query",
				"http://jabber.org/protocol/bytestreams",
				new BytestreamsProvider());
		pm.addIQProvider("query", "jabber:iq:privacy",
				new PrivacyProvider());
		pm.addIQProvider("command",
				"http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider());
		pm.addExtensionProvider("malformed-action",
				"http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.MalformedActionError());
		pm.addExtensionProvider("bad-locale",
				"http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.BadLocaleError());
		pm.addExtensionProvider("bad-payload",
				"http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.BadPayloadError());
		pm.addExtensionProvider("bad-sessionid",
				"http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.BadSessionIDError());
		pm.addExtensionProvider("session-expired",
				"http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.SessionExpiredError());

	}

	/**
	 *连接XMPP服务器
	 */
	private void connect() {
		try {
			// CONNECTING is set before the blocking connect; on failure, disconnect(true) also
			// sets connection to null, so getConnection then returns null.
			status = CONNECTING;
			connection.connect();

		} catch (XMPPException e) {
			status = CONNECT;
			e.printStackTrace();
			Log.e("XPPConnection", "连接异常：" + e.toString());
			disconnect(true);
		} catch (IllegalStateException e) {
			status = CONNECT;
			e.printStackTrace();
			Log.e("XPPConnection", "连接异常：" + e.toString());
			disconnect(true);
		}
	}

	public static String getIPByHostname(String url) {
		InetAddress address = null;
		try {
			
			//主机名
			String mainHost=url;
			if(url!=null&&url.startsWith("http://")) {
				mainHost=url.substring(7,url.length());
			}
			mainHost=mainHost.split("[:/]")[0]; // 去掉端口和路径
			// 获得主机名对应的IP地址
			address = InetAddress.getByName(mainHost);

		} catch (UnknownHostException e) {
			e.printStackTrace();
			System.out.println("获取失败");
		}
		return address != null ? address.getHostAddress().toString() : null;
	}

	/**
	 * 单例模式
	 * 
	 * @return
	 */
	public static XmppConnectionManager getInstance() {
		if (xmppConnectionManager == null) {
			xmppConnectionManager = new XmppConnectionManager();
			// The host is resolved only when the manager is first created, so a later change to
			// the host URL is not picked up.
			SERVER_HOST = getIPByHostname(BaseApplication
					.getInstance().getmHostUrl());
		}
		return xmppConnectionManager;
	}

	/**
	 * Reports whether a service with this fully qualified class name is among the first 45 running
	 * services that ActivityManager returns.
	 */
	private boolean isWorked(String serverName) {

		final int maxNum = 45;
		ActivityManager myAM = (ActivityManager) BaseApplication
				.getInstance().getmContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningServices = myAM
				.getRunningServices(maxNum);
		for (int i = 0; i < runningServices.size(); i++) {
			if (runningServices.get(i).service.getClassName().toString()
					.equals(serverName)) {
				return true;
			}
		}
		return false;

	}

	/**
	 * 更改密码
	 * 
	 * @param pwd
	 * @return
	 */
	public boolean changePassword(String pwd) {
		// Returns false when there is no connection or the server rejects the change.
		if (getConnectionObject() != null) {
			try {
				getConnectionObject().getAccountManager().changePassword(pwd);
			} catch (XMPPException e) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 关闭连接
	 * 
	 * @param disServer
	 */
	public synchronized void disconnect(boolean disServer) {
		// The true path also stops IMMessageService if it is running and detaches the login
		// listener; the false path only drops the connection.
		if (disServer == true) {
			if (isWorked("com.evvovio.appplatform.communication.service.IMMessageService")) {
				Intent intent = new Intent(BaseApplication
						.getInstance().getmContext(), IMMessageService.class);
				BaseApplication.getInstance().getmContext()
						.stopService(intent);
			}
			if (connection != null) {
				if (connectionListener != null) {
					connection.removeConnectionListener(connectionListener);
				}
				connection.disconnect();
				// Clearing the field makes the next getConnection build a fresh connection through
				// openConnection.
				connection = null;
				status = CONNECT;
			}
		} else {
			if (connection != null) {
				connection.disconnect();
				connection = null;
				status = CONNECT;
			}
		}
	}

	/**
	 * 获取连接xmpp服务器
	 * 
	 * @return
	 */
	public synchronized XMPPConnection getConnection() {
		if (status != null) {
			Log.e("status", status);
		}
		// After openConnection the status is CONNECT, so the check below runs connect on this new
		// connection.
		if (connection == null) {
			connection = openConnection();
		}

		if (!connection.isConnected()) {
			// connect blocks while this synchronized method holds the lock, so disconnect and
			// other getConnection callers wait until it finishes.
			if (status == CONNECT || status == CONNECTING) {
				connect();
			} else {
				if (status == CONNECTING) {
					while (status == CONNECTING) {
						if (status == CONNECTED) {
							return connection;
						} else if (status == CONNECTING) {
							try {
								Thread.sleep(2000);
								Log.e("---------连接中---------",
										"---------连接中---------");
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else if (status == CONNECT) {
							connect();
						}
					}
				}
			}
		}
		// CONNECTED is set only here, after isConnected confirms the link.
		if (connection != null && connection.isConnected()) {
			status = CONNECTED;
		}
		return connection;
	}

	/**
	 * 只是简单返回对象，不判断状态
	 */
	public XMPPConnection getConnectionObject() {

		// Returns without locking or connecting, so the result may be null or an unconnected
		// connection.
		return connection;
	}

	/**
	 * 登录XMPP帐号
	 */
	public boolean login(String userName, String password) {

		// 如果未登陆
		if (getConnectionObject() == null
				|| getConnectionObject().getUser() == null
				|| "".equals(getConnectionObject().getUser())) {
			// This block runs only when there is no connection or it has no user; an already
			// logged-in connection goes straight to return true.
			try {

				// If getConnection returns null after a failed connect, the resulting exception is
				// caught below, and the result comes from the isAuthenticated check.
				getConnection().login(userName, password);
				
				// A new listener is made on each login; disconnect(true) removes the one stored
				// here.
				connectionListener = new TaxiConnectionListener();
				getConnectionObject().addConnectionListener(connectionListener);

				Presence presence = new Presence(Presence.Type.available);
				getConnectionObject().sendPacket(presence);

			} catch (XMPPException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 判断是否登陆成功，否则返回false
			if (getConnectionObject() != null
					&& getConnectionObject().isAuthenticated()) { // 如果已经登录权限
				Log.i(TAG, "getConnection().isAuthenticated() 已登录");
				Presence presence = new Presence(Presence.Type.available);
				getConnectionObject().sendPacket(presence);

				// IMMessageService is started only after authentication is confirmed.
				Intent intent = new Intent(BaseApplication
						.getInstance().getmContext(), IMMessageService.class);
				BaseApplication.getInstance()
						.startService(intent);

			} else {
				Log.i(TAG, "getConnection().isAuthenticated() 未登录");
				return false;
			}
		}

		return true;
	}

	/**
	 * 注销登录，目前不做任何处理
	 * 
	 * @param isUsing
	 */
	public void logout(String isUsing) {
		if (getConnectionObject() != null) {
		}
	}

	/**
	 * 创建连接
	 * 
	 * @return
	 */
	public XMPPConnection openConnection() {
		// 是否开启debug（调试输出会包含登录报文，故关闭）
		Connection.DEBUG_ENABLED = false;

		// 配置信息
		configureConnection(ProviderManager.getInstance());
		// The connection targets SERVER_HOST on port 5222 under the service name "merchants".
		connectionConfig = new ConnectionConfiguration(SERVER_HOST, SERVER_PORT, SERVER_NAME);
		connectionConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		// With SASL off, Smack uses its non-SASL authentication during login.
		connectionConfig.setSASLAuthenticationEnabled(false); // 是否启用安全验证

		try {

			// Loading this class runs its static initializer, which in Smack hooks automatic
			// reconnection onto new connections; if it fails, the error is only printed.
			Class.forName("org.jivesoftware.smack.ReconnectionManager");

		} catch (Exception e) {
			// ReconnectionManager not supported
			e.printStackTrace();
		}

		// 是否允许重连接
		connectionConfig.setReconnectionAllowed(true);
		connectionConfig.setSendPresence(true);
		// Rosters created after this accept every incoming subscription request without asking.
		Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.accept_all);

		// The connection is not connected yet; resetting status to CONNECT makes getConnection
		// connect it.
		connection = new XMPPConnection(connectionConfig);

		status = CONNECT;
		return connection;
	}

	/**
	 * Attempts to change the name of an entry in the roster.
	 * 
	 * @param newName
	 *            new name for a roster entry.
	 * @param jabberID
	 *            jabber ID of a roster entry
	 */
	public void renameRosterItem(String jabberID, String newName) {
		// Renaming needs a connection that has a logged-in user; otherwise it returns without
		// doing anything.
		if (getConnectionObject() == null || getConnectionObject().getUser() == null)
			return;

		try {

			Roster roster = getConnection().getRoster();

			RosterEntry rosterEntry = roster.getEntry(jabberID);

			// An empty name or a jabber ID that is not in the roster throws, and the catch below
			// logs the message.
			if (newName.length() > 0 && rosterEntry != null) {
				rosterEntry.setName(newName);
			} else {
				throw new Exception("JabberID to rename is invalid!");
			}
		} catch (Exception e) {
			Log.e("XPPConnection", e.getMessage());
		}
	}

}
