/*
 * Background service that attaches to the current XMPP connection for chat messages and incoming
 * file transfers. Each incoming item becomes an IMMessage (msgType 0), is stored through DBManager
 * under the user's JID, broadcast with the message as an extra, and shown as a notification.
 * Inline images and voice arrive as Base64 in a JSON body and are written under chat/ on external
 * storage. File transfers are saved there too, and a background thread polls until they finish,
 * then updates the stored row and broadcasts again. A static main-thread handler turns
 * connection-state codes into app broadcasts.
 */
package com.evvovio.appplatform.communication.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.communication.bean.IMMessage;
import com.evvovio.appplatform.communication.bean.MessageJson;
import com.evvovio.appplatform.communication.db.DBManager;
import com.evvovio.appplatform.communication.manage.XmppConnectionManager;
import com.evvovio.appplatform.communication.ui.message.OnLineMessageActivity;
import com.evvovio.appplatform.communication.util.StreamAndByte;
import com.evvovio.appplatform.communication.util.Utils;
import com.evvovio.dcxc.R;
import com.google.gson.Gson;

import java.io.File;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

/**
 * 聊天消息服务: 登录 XMPP 后运行.
 * 接收商家发来的消息和文件, 存入聊天记录, 以广播 roster.newmessage 通知聊天界面并发出通知;
 * handler 接收连接状态(见 TaxiConnectionListener), 转为 ExceptionBroadCast 处理的广播.
 */
public class IMMessageService extends Service {
	/** 新消息广播, 附带 IMMessage(键 immessage.key) */
	public static final String NEW_MESSAGE_ACTION = "roster.newmessage";
	/**
	 * Extra key under which the Parcelable IMMessage is put on the broadcast.
	 */
	public static final String MESSAGE_KEY = "immessage.key";
	/** 帐号在别处登录 */
	public static final int LOGIN_CONFLICT = 1;
	/** 连接异常断开 */
	public static final int CONNECTION_LOST = 2;
	/** 重新连接成功 */
	public static final int RECONNECTED = 3;

	/**
	 * One fixed id, so each new notification replaces the previous one.
	 */
	private static final int NOTIFY_ID = 0;

	/**
	 * Static so other classes can post codes without a service instance; codes other than the
	 * three above are ignored.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			String action;
			switch (msg.what) {
			case LOGIN_CONFLICT:
				action = AppGrobalVars.UNLINE;
				break;
			case CONNECTION_LOST:
				action = AppGrobalVars.ONNET;
				break;
			case RECONNECTED:
				action = AppGrobalVars.RESTART;
				break;
			default:
				return;
			}
			BaseApplication.getInstance().sendBroadcast(new Intent(action));
		}
	};

	private XMPPConnection connection;
	private FileTransferManager fileTransferManager;

	private final PacketListener messageListener = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			receiveMessage((Message) packet);
		}
	};

	private final FileTransferListener fileTransferListener = new FileTransferListener() {
		@Override
		public void fileTransferRequest(FileTransferRequest request) {
			receiveFile(request);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		connection = XmppConnectionManager.getInstance().getConnectionObject();
		// Without a connection nothing is registered and the service stops; onDestroy's null
		// checks cover this path.
		if (connection == null) {
			stopSelf();
			return;
		}
		// Only chat-type messages reach the listener.
		connection.addPacketListener(messageListener, new MessageTypeFilter(Message.Type.chat));
		try {
			// A failure setting up file transfer is logged and text messages are still received.
			fileTransferManager = new FileTransferManager(connection);
			fileTransferManager.addFileTransferListener(fileTransferListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		if (connection != null) {
			// Listeners are removed so a destroyed service stops getting packets and transfer
			// requests.
			connection.removePacketListener(messageListener);
		}
		if (fileTransferManager != null) {
			fileTransferManager.removeFileTransferListener(fileTransferListener);
		}
		super.onDestroy();
	}

	/** 本人在聊天记录中的 JID */
	private String getMyJid() {
		// The user's JID is the owner key for every stored row.
		return Utils.getUserNameToJid(BaseApplication.getInstance().getLogId());
	}

	/**
	 * 收到聊天消息: body 为 MessageJson(文本、Base64 图片或语音); 不是 JSON 时按文本处理
	 */
	private void receiveMessage(Message message) {
		String body = message.getBody();
		if (body == null) {
			return;
		}
		MessageJson json = null;
		try {
			// A body such as plain hello is not a JSON object, so parsing fails and the fallback
			// below treats the whole body as text.
			json = new Gson().fromJson(body, MessageJson.class);
		} catch (RuntimeException e) {
			// 普通文本消息
		}
		if (json == null || json.getType() == null) {
			json = new MessageJson();
			json.setType(MessageJson.TYPE[0]);
			json.setContent(body);
		}
		// Without a send time the current time is used; the time also names the saved image or
		// voice file.
		String time = json.getTimeSend() != null ? json.getTimeSend() : String.valueOf(Utils.getLongTime());
		String content = json.getContent() != null ? json.getContent() : "";

		IMMessage msg = new IMMessage();
		// The bare address drops the resource, so all of a contact's resources map to one
		// conversation.
		msg.setFromSubJid(StringUtils.parseBareAddress(message.getFrom()));
		msg.setMsgType(0);
		msg.setTime(time);
		String summary;
		if (MessageJson.TYPE[1].equals(json.getType())) {
			// JSON types map to IMMessage types: image to 3, voice to 2, everything else to 0.
			msg.setType(3);
			msg.setFilePath(saveBase64(content, "image", time + ".jpg"));
			msg.setContent("");
			summary = "picture";
		} else if (MessageJson.TYPE[2].equals(json.getType())) {
			msg.setType(2);
			msg.setFilePath(saveBase64(content, "record", time + ".amr"));
			msg.setContent(json.getTimeLen() + "\u201c");
			summary = "voice";
		} else {
			msg.setType(0);
			msg.setContent(content);
			summary = content;
		}
		// Media whose file could not be saved (no storage, empty content, decode failure) is
		// dropped, so no row points at a missing file.
		if (msg.getType() != 0 && msg.getFilePath() == null) {
			return;
		}
		DBManager.insertFileMsg(msg, getMyJid());
		sendNewMessage(msg);
		notifyMessage(summary);
	}

	/**
	 * 收到文件: 语音存入 chat/record, 其他存入 chat/file; 接收结束后广播, 普通文件开始时也广播一次(时间相同, 界面据此更新状态)
	 */
	private void receiveFile(final FileTransferRequest request) {
		// The transfer description chooses the folder and type: voice becomes 2, anything else 1.
		boolean voice = IMMessage.TYPE[1].equals(request.getDescription());
		File dir = getChatDir(voice ? "record" : "file");
		if (dir == null) {
			// With no storage the request is rejected, not left pending.
			request.reject();
			return;
		}
		// getName keeps only the last path part of the sender's file name, so the file stays
		// inside the chat folder.
		final File file = new File(dir, new File(request.getFileName()).getName());
		final IMMessage msg = new IMMessage();
		msg.setType(voice ? 2 : 1);
		msg.setMsgType(0);
		msg.setFromSubJid(StringUtils.parseBareAddress(request.getRequestor()));
		msg.setTime(String.valueOf(Utils.getLongTime()));
		msg.setContent(file.getName());
		msg.setFileSize(String.valueOf(request.getFileSize()));
		msg.setFilePath(file.getAbsolutePath());
		// The polling loop below waits for completion, since the transfer keeps running after
		// recieveFile returns.
		final IncomingFileTransfer transfer = request.accept();
		try {
			transfer.recieveFile(file);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		final String myJid = getMyJid();
		// The row is stored before the transfer finishes, with no status yet.
		DBManager.insertFileMsg(msg, myJid);
		// Ordinary files are broadcast at start so the list shows them while downloading; voice is
		// shown only after completion.
		if (msg.getType() == 1) {
			sendNewMessage(msg);
		}
		new Thread() {
			@Override
			public void run() {
				// Polls once a second; an interrupt ends the thread without updating the status.
				while (!transfer.isDone()) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
				// Any final status other than complete, such as an error or cancel, is stored as
				// the fail text.
				msg.setStatus(getString(FileTransfer.Status.complete.equals(transfer.getStatus())
						? R.string.success : R.string.fail));
				// The row is located by path, time, sender and owner, the same values used at
				// insert, so the time must not change in between.
				DBManager.update(msg.getStatus(), msg.getFilePath(), msg.getTime(), msg.getFromSubJid(), myJid);
				sendNewMessage(msg);
				notifyMessage(msg.getContent());
			}
		}.start();
	}

	/**
	 * Receivers read the message with MESSAGE_KEY.
	 */
	private void sendNewMessage(IMMessage msg) {
		Intent intent = new Intent(NEW_MESSAGE_ACTION);
		intent.putExtra(MESSAGE_KEY, msg);
		sendBroadcast(intent);
	}

	/** 通知栏提示新消息, 点击打开聊天界面 */
	private void notifyMessage(String text) {
		Intent intent = new Intent(this, OnLineMessageActivity.class);
		// A service has no activity task, so starting an activity needs NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(text)
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFY_ID, notification);
	}

	/** 存储卡上的 chat/<name> 目录, 不可用时为 null */
	private static File getChatDir(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "chat" + File.separator + name);
		// An existing folder is used as is; if creation fails, null tells callers storage is
		// unavailable.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		return dir;
	}

	/** 把 Base64 内容解码存为 chat/<dirName>/<fileName>, 返回路径 */
	private static String saveBase64(String content, String dirName, String fileName) {
		File dir = getChatDir(dirName);
		// Empty content or a failed decode returns null, which makes receiveMessage drop the
		// message.
		if (dir == null || content.length() == 0) {
			return null;
		}
		byte[] data = StreamAndByte.StringToByte(content);
		if (data == null) {
			return null;
		}
		// Only the last path part of fileName is used, keeping the file inside the folder.
		File file = new File(dir, new File(fileName).getName());
		StreamAndByte.writeToFile(file, data);
		return file.getAbsolutePath();
	}
}
