/*
 * Shows the photo cache as a three-column grid of square thumbnails. A refresh does not load
 * anything here: it hands this browser and the mark to the service wrapper, which fills the cache
 * kept by the application's cache manager. The adapter keeps no copy of its own and reads that
 * list on each call. A tap turns the chosen File into a file Uri for the page.
 */
package com.alsavio.tgoal.view.avatar;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.browser.GridItemBrowser;

import java.io.File;
import java.util.List;

/**
 * 本地照片网格：列出手机存储中的照片（由 initPhotoFileList 读入照片缓存），点选一张即把它的 Uri
 * 以消息 5500 交给所在页面。
 */
public class PhotoList extends GridItemBrowser<PhoApplication> {

	private static final int COLUMNS = 3;

	public PhotoList(Context context) {
		super(context);
	}

	@Override
	protected void configureGridView(GridView gridView) {
		gridView.setNumColumns(COLUMNS);
		// columnCount is the browser's own column field and is set equal to the grid's column
		// count.
		columnCount = COLUMNS;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new PhotoAdapter();
	}

	@Override
	protected void postTaskMarkUpdate(TaskMark taskMark) {
		app.getServiceWraper().initPhotoFileList(this, taskMark);
	}

	private List<File> photos() {
		// Each adapter call reads this list again, so the count and the items follow the cache as
		// it is refilled.
		return app.getPhoCacheManager().getPhotoCache();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A tap whose item is not a File sends nothing.
		if (item instanceof File) {
			Message msg = Message.obtain();
			msg.what = 5500;
			msg.obj = Uri.fromFile((File) item);
			notifyMessage(msg);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves long presses unconsumed.
		return false;
	}

	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photos().size();
		}

		@Override
		public File getItem(int position) {
			return photos().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommonDraweeView imageView;
			if (convertView instanceof CommonDraweeView) {
				imageView = (CommonDraweeView) convertView;
			} else {
				imageView = new CommonDraweeView(getContext());
				// Each cell is a square one third of the screen width, not of the grid's width;
				// for example, 1080 px gives 360x360 cells.
				int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
				imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			}
			imageView.loadLocalThumbResUri(Uri.fromFile(getItem(position)).toString(), R.drawable.user_default_icon);
			return imageView;
		}
	}
}
