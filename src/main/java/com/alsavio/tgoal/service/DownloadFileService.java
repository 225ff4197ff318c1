/*
 * Downloads a resource file to a local path instead of calling a server endpoint.
 * handleLocalService takes a URL in args[1] and a target path in args[2], runs a
 * ResourceDownloader and returns its download item. The tracker, parser and paging overrides
 * complete the AAppService contract.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.download.ResourceDownloader;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.ValueResultCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.service.protocol.ProtocolWrap;

/**
 * 下载资源文件的本地服务
 */
public class DownloadFileService extends AAppService<ValueResultCallback, EmptyParser>{

	private static final String downloadFileTag = DownloadFileService.class.getSimpleName();
	
	public DownloadFileService(PhoApplication application, ResultReceiver callback) {
		super(application, callback, downloadFileTag);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected ValueResultCallback createTracker(ResultReceiver callback) {
		return new ValueResultCallback(application, callback);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		return null;
	}

	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}
	
    @Override
    public Object handleLocalService(Object... args) throws ActionException {
    	// Both arguments must be Strings; any other type throws ClassCastException.
    	String resourceUrl = (String)args[1];
    	String path = (String)args[2];
    	
    	ResourceDownloader donwloader =	new ResourceDownloader(application);
    	
    	// Each call creates its own ResourceDownloader, so no downloader state is shared between
    	// calls. The returned item is read from this same instance after downloadResource returns.
    	donwloader.downloadResource(resourceUrl, path);
    	
    	return donwloader.getSimpleRawResourceDownloadItem();
    }

}
