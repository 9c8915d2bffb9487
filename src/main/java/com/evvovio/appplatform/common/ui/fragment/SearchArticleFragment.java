/*
 * Search page that takes a keyword and opens the article search results. The search button and the
 * keyboard's search or Enter key both call searchArticle. searchArticle trims the keyword and
 * shows a toast when it is empty; otherwise it starts the results list with type 10, the keyword
 * and a result title. The fragment sets its activity as the application's current context on
 * create and again on every resume.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

/**
 * 搜索文章: 输入关键字后打开文章搜索结果列表(NewsCommonListActivity, 列表类型10)
 */
public class SearchArticleFragment extends Fragment implements View.OnClickListener {

	/** 列表类型: 按关键字搜索文章 */
	private static final int LIST_TYPE_SEARCH = 10;

	/** 输入的关键字 */
	private EditText keyWordText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Also set in onResume, so the application's context returns to this activity after
		// another screen has been shown.
		BaseApplication.getInstance().setmContext(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.search_article, container, false);
		keyWordText = (EditText) rootView.findViewById(R.id.search_edit);
		Button clear = (Button) rootView.findViewById(R.id.search_clear);
		Button search = (Button) rootView.findViewById(R.id.search_btn);
		Utils.relationEditTextClear(keyWordText, clear);
		search.setOnClickListener(this);
		keyWordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Both the IME search action and a hardware Enter key trigger the search. event is
				// null for IME actions, hence the check, and only the key-down event counts, so
				// one key press searches once.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
								&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					searchArticle();
					// Returning true consumes the action, so the editor does not handle it
					// further.
					return true;
				}
				return false;
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		BaseApplication.getInstance().setmContext(getActivity());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_btn) {
			searchArticle();
		}
	}

	/**
	 * 打开搜索结果列表
	 */
	private void searchArticle() {
		// Trimming makes a keyword of only spaces count as empty.
		String keyword = keyWordText.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(getActivity(), R.string.search_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// The results screen is opened by class name. When intentEPortal cannot produce an intent
		// naming a component, the search silently does nothing.
		Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.news.ui.NewsCommonListActivity");
		if (intent != null && intent.getComponent() != null) {
			intent.putExtra("common_listview_type", LIST_TYPE_SEARCH);
			intent.putExtra("keyword", keyword);
			intent.putExtra("parentname", getString(R.string.search_result));
			startActivity(intent);
		}
	}
}
