package com.alsavio.tgoal.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alsavio.tgoal.R;
import com.seldetro.AMApplication;
import com.seldetro.FrescoManager;
import com.t.seldetro.util.CommonUtils;

/**
 * 基础SimpleDraweeView组件
 */
public abstract class BasicDraweeView extends SimpleDraweeView {

	protected AMApplication application; // 应用Application实例
	protected FrescoManager frescoManager; // Fresco图片处理管理类
	protected int placeholderResId; // 占位符资源ID
	
	public BasicDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
		init();
	}

	public BasicDraweeView(Context context) {
		super(context);
		init();
	}

	public BasicDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BasicDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * In edit mode nothing is set, so application and frescoManager are null and placeholderResId
	 * is 0. The loaders must not run in a layout preview.
	 */
	private void init(){
		if(!isInEditMode()){
			application = AMApplication.getInstance();
			frescoManager = application.getFrescoManager();
			placeholderResId = R.drawable.app_empty_icon;
		}
	}
	
	/**
	 * 本地资源uri加载图片
	 */
	public void loadLocalResUri(String uri){
		loadLocalResUri(uri, placeholderResId);
	}
	
	/**
	 * 本地资源uri加载图片
	 */
	public void loadLocalResUri(String uri, int placeholderId){
		// For example, an http URL fails this test and goes to loadImage(null, ...), which shows
		// the placeholder instead.
		if(uri.startsWith("res://") || uri.startsWith("file://")){
			loadImage(uri, placeholderId);
		}else{
			loadImage(null, placeholderId);
		}
	}
	
	/**
	 * 本地资源uri加载缩略图
	 */
	public void loadLocalThumbResUri(String uri){
		loadLocalThumbResUri(uri, placeholderResId);
	}
	
	/**
	 * 本地资源uri加载缩略图
	 */
	public void loadLocalThumbResUri(String uri, int placeholderId){
		if(uri.startsWith("res://") || uri.startsWith("file://")){
			loadLocalThumb(uri, placeholderId);
		}else{
			loadImage(null, placeholderId);
		}
	}

	/**
	 * 加载网络图片
	 */
	public void loadImageUrl(String url){
		if(CommonUtils.isEmptyString(url)){
			// This overload falls back to ic_launcher, not to placeholderResId like the other
			// loaders.
			url = FrescoManager.generateLocalResUri(application, R.drawable.ic_launcher);
		}

		// The current controller is handed to the manager along with the URL, and the controller
		// it returns replaces it.
		setController(frescoManager.getDraweeController(url, getController()));
	}
	

	/**
	 * 加载网络图片
	 */
	public void loadImageUrl(String url, int placeholderId){
		if(CommonUtils.isEmptyString(url)){
			url = FrescoManager.generateLocalResUri(application, placeholderId);
		}

		setController(frescoManager.getDraweeController(url, getController()));
	}
	
	/**
	 * 加载网络图片
	 * @param controllerListener 加载监听
	 */
	public void loadImageUrl(String url, ControllerListener controllerListener){
		loadImageWithListener(url, controllerListener, placeholderResId);
	}
	
	
	/**
	 * 加载网络图片
	 */
	protected void loadImage(String url, int placeholderId){
		if(CommonUtils.isEmptyString(url)){
			url = FrescoManager.generateLocalResUri(application, placeholderId);
		}

		setController(frescoManager.getDraweeController(url, getController()));
	}
	
	/**
	 * 加载本地图片缩略图
	 */
	protected void loadLocalThumb(String url, int placeholderId){
		if(CommonUtils.isEmptyString(url)){
			url = FrescoManager.generateLocalResUri(application, placeholderId);
		}

		// The same fallback as loadImage applies, but the manager's local thumbnail controller is
		// used.
		setController(frescoManager.getDraweeLocalThumbnailController(url, getController()));
	}

	/**
	 * 加载网络图片
	 */
	protected void loadImageWithListener(String url, ControllerListener controllerListener, int placeholderId) {
		if(CommonUtils.isEmptyString(url)){
			url = FrescoManager.generateLocalResUri(application, placeholderId);
		}

		// The listener goes into the controller, so the caller receives this load's events.
		setController(application.getFrescoManager().getDraweeController(url, controllerListener,
				getController()));
	}

}
