/*
 * Shows the file paths from the "data" string-list extra in a grid. A tap returns the chosen path
 * as "file_path" with RESULT_OK and closes the screen. The activity registers itself with
 * BaseApplication and initializes SmackAndroid when created.
 */
package com.evvovio.appplatform.communication.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.communication.ui.adapter.ChildAdapter;
import com.evvovio.appplatform.communication.util.ShowToast;
import com.evvovio.dcxc.R;

import java.util.List;

import org.jivesoftware.smack.SmackAndroid;

public class ShowImageActivity extends Activity {
	private GridView mGridView;
	private ChildAdapter adapter;
	private List<String> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_activity);
		SmackAndroid.init(this);
		((BaseApplication) this.getApplication()).addActivity(this);
		mGridView = (GridView) findViewById(R.id.child_grid);
		// The same list backs both the adapter and the click handler, so a grid position maps
		// straight to a path.
		list = getIntent().getStringArrayListExtra("data");
		adapter = new ChildAdapter(this, list, mGridView);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Shows the chosen path in a toast before returning it to the caller.
				ShowToast.showToast(ShowImageActivity.this,getString(R.string.selected_file) + list.get(position));
				Intent intent = new Intent();
				intent.putExtra("file_path", list.get(position));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
