/*
 * Collects image files stored on the device without any network call: handleLocalService starts at
 * the storage directory and doLoadPhotoUriFiles walks it recursively, keeping entries the avatar
 * filter accepts. The resulting list is returned as the service result, handled by
 * PhotoCacheHandler. createProtocolWrap returns null because no request is built, and paging is
 * off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.PhotoCacheHandler;
import com.alsavio.tgoal.view.avatar.AvatarFilters;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.StorageUtils;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.service.protocol.ProtocolWrap;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 初始化图片文件列表
 * 
 * @ClassName InitPhotoFileListService
 */
public class InitPhotoFileListService extends
		AAppService<PhotoCacheHandler, EmptyParser> {

	/**
	 * 对象描述
	 */
	private static final String TAG = InitPhotoFileListService.class
			.getSimpleName();

	public InitPhotoFileListService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected PhotoCacheHandler createTracker(ResultReceiver receiver) {
		return new PhotoCacheHandler(application, receiver);
	}

	/**
	 * 加载指定路径下的所有文件列表
	 */
	@Override
	public Object handleLocalService(Object... args) throws ActionException {
		// 图片文件数组
		ArrayList<File> photoUris = new ArrayList<File>();
		// 获取存储路径
		String path = StorageUtils.getSdcardStoreDir();
		// When no storage directory is available the list is returned empty rather than null.
		if (path != null) {
			doLoadPhotoUriFiles(photoUris, new File(path),
					new AvatarFilters.AvatarFileFilter());
		}
		return photoUris;
	}

	// 加载指定路径下面的所有文件
	private void doLoadPhotoUriFiles(List<File> files, File rootFile,
			FileFilter filter) {
		// Depth-first walk that appends into the caller's list. With a filter, listFiles also
		// drops directories it rejects, so only accepted directories are descended into; listFiles
		// returns null for a non-directory or an I/O error, and that case is simply skipped.
		File[] children;
		if (filter != null) {
			children = rootFile.listFiles(filter);
		} else {
			children = rootFile.listFiles();
		}
		if (children != null) {
			for (File file : children) {
				if (file.isFile()) {
					// 添加到集合中
					files.add(file);
				} else {
					// 递归调用加载下级目录
					doLoadPhotoUriFiles(files, file, filter);
				}

			}
		}
	}

	/**
	 * 本地数据服务,创建服务器封装类
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		// 返回对象
		return null;
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}

	/**
	 * 不需要下一页
	 */
	@Override
	protected boolean isPageAble() {
		return false;
	}

}
