/*
 * Shows a shop banner list as the whole screen and loads it with a fresh shop-info task mark from
 * the application's pool.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.shop.ShopBannerList;

public class ShopFrame extends BackToolBarActivity {

    private ShopBannerList shopInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new activity instance starts with this field null, so the view is built in every
        // onCreate.
        if (shopInfoView == null) {
            shopInfoView = new ShopBannerList(this);
        }
        shopInfoView.initLoadableView(application.getTaskMarkPool().createGetShopInfoTaskMark());
        setContentView(shopInfoView);
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.main_shop);
    }

}
