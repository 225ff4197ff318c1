/*
 * Shop screen: a header carousel of banners above a list of image rows, both filled from one
 * shop-info request. loadData sends the request with this object as the result receiver.
 * receiveResult stores the response's banner list for the carousel and its item list for the rows,
 * then refreshes both. A tap on a carousel poster or a row goes to openBanner, which either starts
 * a client update check, hands the banner's URI to an installed shopping app, or opens the
 * banner's URL in the in-app web shop screen.
 */
package com.alsavio.tgoal.view.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.ShopInfo;
import com.alsavio.tgoal.bean.WebItemInfo;
import com.alsavio.tgoal.frame.WebShopFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.GetShopInfoTaskMark;
import com.alsavio.tgoal.util.PackageUtils;
import com.alsavio.tgoal.view.banner.MBannerView;
import com.t.seldetro.bean.Banner;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.browser.ListItemBrowser;

import java.util.ArrayList;
import java.util.List;

public class ShopBannerList extends ListItemBrowser<PhoApplication> {
    private MBannerView bannerView;
    /**
     * Both lists start empty so the adapter and the carousel have something to read before the
     * first response; they are replaced, not filled, when data arrives.
     */
    private List<Banner> banners = new ArrayList<Banner>();
    private List<Banner> items = new ArrayList<Banner>();
    private ShopInfo shopInfo;
    
	public ShopBannerList(Context context) {
		super(context);
	}
	
	@Override
    protected boolean isLoadDataEnabled() {
        // Enabled because the request in loadData is the only source of banners and items.
        return true;
    }
	
	@Override
	protected void initHeaderView(ListView listView) {
		View headerView = LayoutInflater.from(getContext()).inflate(R.layout.shop_top_view, null);
        bannerView = (MBannerView) headerView.findViewById(R.id.shop_banner_view);
        bannerView.setOnPosterClickListener(new MBannerView.OnPosterClickListener() {
			
			@Override
			public void setOnPosterClick(int position) {
				// position indexes the banners list given to the carousel in refreshBanners, not
				// the row items.
				Banner banner = banners.get(position);
				openBanner(banner);
			}
		});
        
		listView.addHeaderView(headerView);
    }
	
	@Override
    protected void setListViewParameters(ListView listView) {
		super.setListViewParameters(listView);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(this.getResources().getDrawable(R.drawable.mui__common_view_bg));
        listView.setDividerHeight(20);
    }
	
	private void refreshBanners(){
		bannerView.setBanners(banners);
		bannerView.initView();
		// The carousel gets the new banners first, then the list is refreshed so the adapter reads
		// the new items.
		this.notifyDataSetChanged();
	}
	
	@Override
	protected BaseAdapter createAdapter() {
		return new ShopItemAdapter();
	}

	@Override
	protected void loadData(TaskMark task) {
		application.getServiceWraper().getShopInfo(this, task);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // The header row has no value_tag, so a tap on it yields null and openBanner ignores it.
        Banner banner = (Banner) view.getTag(R.id.value_tag);
        openBanner(banner);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}
	
	private void openBanner(Banner banner) {
        if (banner != null) {
            // Banner types above 4 are not opened; a tap starts a client update check instead.
            if(banner.getType() > 4) {
            	application.getServiceWraper().checkClientUpdate(application, application.getTaskMarkPool().createClientUpdateTaskMark(false));
            }
            else {
            	int paramUriType = banner.getParamUriType();
                Intent shopIntent = new Intent(Intent.ACTION_VIEW);
                shopIntent.setPackage(application.getPackageName());
                switch (paramUriType) {
                    case 1:
                        // Types 1 and 2 each target one external shopping app by package name; if
                        // that app is missing or fails to start with the URI, the banner falls
                        // back to the in-app web shop.
                        if(PackageUtils.isPkgInstalled(application, "com.taobao.taobao")) {
                            try {
                            	shopIntent.setPackage("com.taobao.taobao");
                            	shopIntent.setData(Uri.parse(banner.getParamUri()));
                                shopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                application.startActivity(shopIntent);
                            } catch (Exception e) {
                                openWebShop(shopIntent, banner);
                            }
                        }
                        else {
                            openWebShop(shopIntent, banner);
                        }
                        break;
                    case 2:
                        if(PackageUtils.isPkgInstalled(application, "com.jingdong.app.mall")) {
                            try {
                            	shopIntent.setPackage("com.jingdong.app.mall");
                            	shopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            	shopIntent.setData(Uri.parse(banner.getParamUri()));
                                application.startActivity(shopIntent);
                            } catch (Exception e) {
                                openWebShop(shopIntent, banner);
                            }
                        }
                        else {
                        	openWebShop(shopIntent, banner);
                        }
                        break;
                    case -1:
                    default:
                        // Other types, including -1, open only when the banner has a URL, unlike
                        // the fallbacks for types 1 and 2, which open the web shop without
                        // checking.
                        if (!CommonUtils.isEmptyString(banner.getParamUrl())) {
                        	openWebShop(shopIntent, banner);
                        }
                        break;
                    
                }
            }
        }
    }
	
	/**
	 * Copies the banner's id, title, content, URL and image URL into a WebItemInfo and opens
	 * WebShopFrame with it. The intent passed in is reused: setClass makes it explicit while its
	 * ACTION_VIEW action stays.
	 */
	private void openWebShop(Intent shopIntent, Banner banner) {
        WebItemInfo shopInfo = new WebItemInfo();
        shopInfo.setId(banner.getId());
        shopInfo.setTitle(banner.getTitle());
        shopInfo.setContent(banner.getContent());
        shopInfo.setUrl(banner.getParamUrl());
        shopInfo.setImageUrl(banner.getImageUrl());
        shopIntent.setPackage(application.getPackageName());
		shopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shopIntent.putExtra("m_shop_intent", shopInfo);
        shopIntent.setClass(application, WebShopFrame.class);
        application.startActivity(shopIntent);
    }
	
	@Override
    public void receiveResult(TaskMark task, ActionException error, Object data) {
        super.receiveResult(task, error, data);
        // Only a shop-info result with status 0 updates the lists; other tasks and other statuses
        // leave the current content as it is.
        if(task instanceof GetShopInfoTaskMark && task.getTaskStatus() == 0) {
        	shopInfo = (ShopInfo)data;
        	// A null payload keeps the previous banners and items.
        	if(shopInfo != null){
        		banners = shopInfo.getBanner();
        		items = shopInfo.getList();
        		refreshBanners();
        	}
        	
        }
        
    }
	
	public class ShopItemHolder{
		private CommonDraweeView image;
	}
	
	public class ShopItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Banner getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = createItemView(parent);
			}
			bindItemView(convertView, getItem(position));
			return convertView;
		}
		
		private View createItemView(ViewGroup parent){
			// Inflating against the parent without attaching it gives the row the parent's layout
			// params.
			View itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.shop_item_layout, parent, false);
			
			ShopItemHolder holder = new ShopItemHolder();
			holder.image = (CommonDraweeView) itemView.findViewById(R.id.shop_item);
			// The holder is stored under holder_tag, and bindItemView reads it back from the same
			// key.
			itemView.setTag(R.id.holder_tag, holder);
			return itemView;
		}
		
		private void bindItemView(View itemView, Banner item){
			itemView.setTag(R.id.value_tag, item);
			ShopItemHolder holder = (ShopItemHolder) itemView.getTag(R.id.holder_tag);
			holder.image.loadImageUrl(item.getImageUrl(), R.drawable.user_default_icon);
		}
		
	}

}
