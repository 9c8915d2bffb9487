/*
 * Builds alert dialogs from a layout holding a title, a message or a caller-supplied content view,
 * and up to two buttons. The Builder only records values. create() reads them once, inflates the
 * layout, hides any title, message or button left unset, and puts the result into a new
 * CustomDialog with the Dialog style. Setters called after create() therefore do not change that
 * dialog. Element ids and the style are looked up by name through ResourceUtil.
 */
package com.evvovio.appplatform.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.ResourceUtil;

/**
 * 自定义的提示对话框(标题、提示文字或自定义内容、确定/取消按钮)
 * 
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 对话框构造器
	 * 
	 */
	public static class Builder {
		/** 应用上下文 */
		private final Context context;
		/** 对话框布局 */
		private final int layoutId;
		/**
		 * Null means not set, and create() hides the matching view. Every setter overwrites the
		 * previous value, so the last call wins.
		 */
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this(context, ResourceUtil.getLayoutId(context, "alert_dialog"));
		}

		/**
		 * @param layoutId
		 *            对话框使用的布局(需含 title、content、message、positiveButton、negativeButton、line)
		 */
		public Builder(Context context, int layoutId) {
			this.context = context;
			this.layoutId = layoutId;
		}

		public CustomDialog create() {
			LayoutInflater inflater = LayoutInflater.from(context);
			// 使用自定义样式的对话框
			final CustomDialog dialog = new CustomDialog(context,
					ResourceUtil.getStyleId(context, "Dialog"));
			// The layout is inflated without a parent, so layout attributes on its root element
			// are not applied at this point.
			View layout = inflater.inflate(layoutId, null);

			// 设置title，没有标题时隐藏
			TextView titleView = (TextView) layout.findViewById(ResourceUtil.getId(context, "title"));
			if (title == null) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
			}
			Button positiveButton = (Button) layout
					.findViewById(ResourceUtil.getId(context, "positiveButton"));
			Button negativeButton = (Button) layout
					.findViewById(ResourceUtil.getId(context, "negativeButton"));
			setButton(dialog, positiveButton, positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, negativeButton, negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			// 只有一个按钮时去掉按钮间的分隔线
			View line = layout.findViewById(ResourceUtil.getId(context, "line"));
			// The divider is optional in the layout. It is hidden when either button has no text,
			// for example when only setPositiveButton was called.
			if (line != null && (positiveButtonText == null || negativeButtonText == null)) {
				line.setVisibility(View.GONE);
			}

			TextView messageView = (TextView) layout.findViewById(ResourceUtil
					.getId(context, "message"));
			// A content view takes precedence over a message, and the message view is then neither
			// filled nor hidden. With neither one set, the message view is hidden.
			if (contentView != null) {
				// 如果有自定义的内容，则添加自定义内容
				LinearLayout content = (LinearLayout) layout
						.findViewById(ResourceUtil.getId(context, "content"));
				content.removeAllViews();
				// A view can have only one parent, so a Builder holding a content view supports a
				// single create(). A second create() would add the same view again.
				content.addView(contentView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			} else if (message != null) {
				messageView.setText(message);
			} else {
				messageView.setVisibility(View.GONE);
			}

			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * 设置按钮文字与点击事件，没有文字时隐藏按钮；点击后关闭对话框
		 */
		private void setButton(final CustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// With no text the button is hidden and no click handler is attached, even if a
			// listener was passed.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The caller's listener runs first with the button constant, and then the
					// dialog closes either way, so a listener cannot keep it open.
					if (listener != null) {
						listener.onClick(dialog, which);
					}
					dialog.dismiss();
				}
			});
		}

		/**
		 * 创建自定义内容的对话框
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * 设置对话框的内容
		 */
		public Builder setMessage(int message) {
			this.message = context.getString(message);
			return this;
		}

		/**
		 * 设置对话框的内容
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 设置取消按钮的文本内容与回调
		 */
		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			// Resource ids are turned into text immediately through the Builder's context. The
			// listener may be null, in which case the button only dismisses the dialog.
			this.negativeButtonText = context.getString(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置取消按钮的文本内容与回调
		 */
		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置确认按钮的文本内容与回调
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = context.getString(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置确认按钮的文本内容与回调
		 */
		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置对话框标题
		 */
		public Builder setTitle(int title) {
			this.title = context.getString(title);
			return this;
		}

		/**
		 * 设置对话框标题
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
	}
}
