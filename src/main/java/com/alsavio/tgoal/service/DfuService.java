/*
 * Runs Nordic DFU firmware transfers and names MainFrame as the activity its notification opens.
 */
package com.alsavio.tgoal.service;

import android.app.Activity;

import com.alsavio.tgoal.frame.MainFrame;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
	@Override
	protected Class<? extends Activity> getNotificationTarget() {
		return MainFrame.class;
	}
}
