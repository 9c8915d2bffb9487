/*
 * List adapter for a conversation's IMMessage list using two row layouts: right for msgType 1,
 * left otherwise. Each bind resets the recycled row, then fills it by content type: picture from a
 * small path-keyed bitmap cache, voice length with an icon, file name and status, or text with
 * face tokens replaced by images. The list is the caller's, held by reference, so the caller must
 * call notifyDataSetChanged after changing it.
 */
package com.evvovio.appplatform.communication.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.communication.bean.IMMessage;
import com.evvovio.appplatform.communication.util.CompressBitmap;
import com.evvovio.appplatform.communication.util.UtilTools;
import com.evvovio.dcxc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天消息列表: 收到的消息靠左, 本人发出的(msgType 为 1)靠右;
 * 按类型显示文字(含表情)、图片、语音时长或文件名与传输状态
 */
public class ChatAdapter extends BaseAdapter {
	/**
	 * View types must lie in 0 to getViewTypeCount() - 1, here 0 and 1.
	 */
	private static final int TYPE_RECEIVED = 0;
	private static final int TYPE_SENT = 1;
	/** 表情在文字中的写法, 如 [f001] */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	private final Context mContext;
	private final ArrayList<IMMessage> mList;
	private final LayoutInflater mInflater;
	/**
	 * Without a sizeOf override each bitmap counts as 1, so at most 20 pictures are cached, keyed
	 * by file path.
	 */
	private final LruCache<String, Bitmap> mPictureCache = new LruCache<String, Bitmap>(20);
	private final int mPicWidth;
	private final int mPicHeight;
	private final int mFaceSize;

	public ChatAdapter(Context context, ArrayList<IMMessage> list) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
		mPicWidth = context.getResources().getDimensionPixelSize(R.dimen.message_pic_wight);
		mPicHeight = context.getResources().getDimensionPixelSize(R.dimen.message_pic_height);
		// 24 dp in pixels: density 2 gives 48.
		mFaceSize = (int) (24 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public int getCount() {
		// A null list only yields an empty count; other methods assume a non-null list.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any msgType other than 1, including 0, shows as received.
		return mList.get(position).getMsgType() == 1 ? TYPE_SENT : TYPE_RECEIVED;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view always comes from the same view type, so its layout matches the sent or
		// received side.
		boolean sent = getItemViewType(position) == TYPE_SENT;
		if (convertView == null) {
			convertView = mInflater.inflate(sent ? R.layout.chat_item_right : R.layout.chat_item_left, parent,
					false);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.chat_time);
			holder.head = (ImageView) convertView.findViewById(R.id.chat_head);
			holder.content = (TextView) convertView.findViewById(R.id.chat_content);
			holder.picture = (ImageView) convertView.findViewById(R.id.chat_picture);
			holder.status = (TextView) convertView.findViewById(R.id.chat_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IMMessage msg = mList.get(position);

		holder.time.setText(formatTime(msg.getTime()));
		if (!TextUtils.isEmpty(msg.getLogoimgs())) {
			BaseApplication.getInstance().getImageLoader().displayImage(msg.getLogoimgs(), holder.head);
		} else {
			holder.head.setImageResource(R.drawable.center_headpic);
		}

		// Recycled rows keep the previous message's visibility and icons, so everything is reset
		// before the switch.
		holder.content.setVisibility(View.VISIBLE);
		holder.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		holder.picture.setVisibility(View.GONE);
		holder.status.setVisibility(View.GONE);
		switch (msg.getType()) {
		case 3:// 图片
			holder.content.setVisibility(View.GONE);
			holder.picture.setVisibility(View.VISIBLE);
			// A null bitmap (no path or failed decode) clears the picture.
			holder.picture.setImageBitmap(getPicture(msg.getFilePath()));
			break;
		case 2:// 语音: 时长
			holder.content.setText(msg.getContent());
			// The voice icon sits on the outer side: right for sent, left for received.
			if (sent) {
				holder.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.voice, 0);
			} else {
				holder.content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.voice, 0, 0, 0);
			}
			break;
		case 1:// 文件: 文件名与传输状态
			String name = msg.getContent();
			// Falls back to the file name from the path when content is empty.
			if (TextUtils.isEmpty(name) && msg.getFilePath() != null) {
				name = new File(msg.getFilePath()).getName();
			}
			holder.content.setText(name);
			if (!TextUtils.isEmpty(msg.getStatus())) {
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText(msg.getStatus());
			}
			break;
		// Covers type 0, type 4 and any unknown type.
		default:// 文本、分享
			holder.content.setText(convertFaces(msg.getContent()));
			break;
		}
		return convertView;
	}

	private static String formatTime(String time) {
		try {
			// If conversion throws a runtime exception, the raw time string is shown.
			return UtilTools.DateToStr1(time);
		} catch (RuntimeException e) {
			return time;
		}
	}

	/** 把文字中的表情写法换成表情图片 */
	private CharSequence convertFaces(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		Map<String, Integer> faceMap = BaseApplication.getInstance().getFaceMap();
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = FACE_PATTERN.matcher(text);
		while (matcher.find()) {
			// Tokens not in the face map stay as plain text.
			Integer resId = faceMap.get(matcher.group());
			if (resId != null) {
				Drawable drawable = mContext.getResources().getDrawable(resId);
				// ImageSpan draws at the drawable's bounds, so each face is fixed at mFaceSize
				// square.
				drawable.setBounds(0, 0, mFaceSize, mFaceSize);
				spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/** 按消息图片的显示大小缩小读取本地图片 */
	private Bitmap getPicture(String path) {
		if (path == null) {
			return null;
		}
		// Failed decodes are not cached and are retried on the next bind.
		Bitmap bitmap = mPictureCache.get(path);
		if (bitmap == null) {
			bitmap = CompressBitmap.decodeFile(path, mPicWidth, mPicHeight);
			if (bitmap != null) {
				mPictureCache.put(path, bitmap);
			}
		}
		return bitmap;
	}

	private static class ViewHolder {
		TextView time;
		ImageView head;
		TextView content;
		ImageView picture;
		TextView status;
	}
}
