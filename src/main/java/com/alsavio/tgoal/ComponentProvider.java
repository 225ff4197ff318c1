/*
 * Builds the application's services on request. createService matches the requested Class by
 * identity against a fixed list and constructs the matching preference, task, cache, Bluetooth,
 * notification or update object from the PhoApplication. Anything it does not list goes to the
 * inherited provider. Each class built here has one typed getter below, and every getter delegates
 * to the inherited get with that class.
 */
package com.alsavio.tgoal;

import com.alsavio.tgoal.cache.ActivityCache;
import com.alsavio.tgoal.cache.FriendCache;
import com.alsavio.tgoal.cache.FriendCenterCache;
import com.alsavio.tgoal.cache.MatchDivisionCache;
import com.alsavio.tgoal.cache.MatchInfoAltCache;
import com.alsavio.tgoal.cache.MatchInfoCache;
import com.alsavio.tgoal.cache.PhotoCache;
import com.alsavio.tgoal.cache.RawDataCache;
import com.alsavio.tgoal.cache.RunningCache;
import com.alsavio.tgoal.cache.SportDataCache;
import com.alsavio.tgoal.cache.TeamCache;
import com.alsavio.tgoal.cache.TeamMatchCache;
import com.alsavio.tgoal.cache.TeammateCache;
import com.alsavio.tgoal.cache.UserRankAltCache;
import com.alsavio.tgoal.cache.UserRankCache;
import com.alsavio.tgoal.cache.UserRankExtraCache;
import com.alsavio.tgoal.cache.UserRankLatestCache;
import com.alsavio.tgoal.cache.UserRankOtherCache;
import com.alsavio.tgoal.prefs.UserPreferences;
import com.alsavio.tgoal.request.TaskManager;
import com.alsavio.tgoal.request.TaskRequestManager;
import com.alsavio.tgoal.update.ContactManager;
import com.alsavio.tgoal.update.FirmwareUpdater;
import com.alsavio.tgoal.update.NotificationHelper;
import com.seldetro.AppServiceProvider;
import com.t.goal.ble.BleDeviceManager;

public class ComponentProvider extends AppServiceProvider<PhoApplication> {

	/**
	 * Kept as PhoApplication so the constructors below receive the concrete application type.
	 */
	private PhoApplication application;

	/**
	 * The same application is passed both to the base provider and to the local field.
	 */
	public ComponentProvider(PhoApplication entryPoint) {
		super(entryPoint);
		this.application = entryPoint;
	}

	/**
	 * The unchecked casts hold because each branch returns an instance of exactly the class it
	 * tested.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected <T> T createService(Class<T> serviceClass, String serviceName) {

		// Comparison is by Class identity, so a subclass of a listed type is not matched here and
		// falls through to super.
		if (serviceClass == UserPreferences.class) {
			return (T) new UserPreferences(application);
		} else if (serviceClass == TaskManager.class) {
			// TaskManager, RawDataCache and ContextConfig are the only ones built without the
			// application.
			return (T) new TaskManager();
		} else if (serviceClass == TaskRequestManager.class) {
			return (T) new TaskRequestManager(application);
		} else if (serviceClass == ContextConfig.class) {
			// This is com.alsavio.tgoal.ContextConfig. Requests for the base class in
			// com.t.seldetro.bean reach super instead.
			return (T) new ContextConfig();
		}
		// cache对象
		else if (serviceClass == PhotoCache.class) {
			return (T) new PhotoCache(application);
		} else if (serviceClass == RawDataCache.class) {
			return (T) new RawDataCache();
		} else if (serviceClass == MatchInfoCache.class) {
			// Two-argument caches receive the application for both parameters.
			return (T) new MatchInfoCache(application, application);
		} else if (serviceClass == MatchInfoAltCache.class) {
			return (T) new MatchInfoAltCache(application, application);
		} else if (serviceClass == ContactManager.class) {
			return (T) new ContactManager(application);
		}// cache对象

		else if (serviceClass == FriendCache.class) {
			return (T) new FriendCache(application, application);
		} else if (serviceClass == SportDataCache.class) {
			return (T) new SportDataCache(application, application);
		} else if (serviceClass == FriendCenterCache.class) {
			return (T) new FriendCenterCache(application, application);
		} else if (serviceClass == UserRankCache.class) {
			return (T) new UserRankCache(application, application);
		} else if (serviceClass == UserRankOtherCache.class) {
			return (T) new UserRankOtherCache(application, application);
		} else if (serviceClass == UserRankAltCache.class) {
			return (T) new UserRankAltCache(application, application);
		} else if (serviceClass == UserRankExtraCache.class) {
			return (T) new UserRankExtraCache(application, application);
		} else if (serviceClass == UserRankLatestCache.class) {
			return (T) new UserRankLatestCache(application, application);
		}

		else if (serviceClass == BleDeviceManager.class) {
			// BleDeviceManager, NotificationHelper and FirmwareUpdater take only the application.
			return (T) new BleDeviceManager(application);
		}

		else if (serviceClass == MatchDivisionCache.class) {
			return (T) new MatchDivisionCache(application, application);
		}

		else if (serviceClass == NotificationHelper.class) {
			return (T) new NotificationHelper(application);
		} else if (serviceClass == FirmwareUpdater.class) {
			return (T) new FirmwareUpdater(application);
		}

		else if (serviceClass == RunningCache.class) {
			return (T) new RunningCache(application, application);
		}

		else if (serviceClass == TeamCache.class) {
			return (T) new TeamCache(application, application);
		} else if (serviceClass == TeammateCache.class) {
			return (T) new TeammateCache(application, application);
		} else if (serviceClass == TeamMatchCache.class) {
			return (T) new TeamMatchCache(application, application);
		} else if (serviceClass == ActivityCache.class) {
			return (T) new ActivityCache(application, application);
		}

		// serviceName plays no part in the branches above; it is only forwarded here along with
		// the class.
		return super.createService(serviceClass, serviceName);
	}

	/**
	 * Getter names do not always echo their class; for example, getServiceWraper returns
	 * TaskRequestManager and getPhoTaskMarkPool returns TaskManager.
	 */
	public UserPreferences getSharedPrefManager() {
		return get(UserPreferences.class);
	}

	public TaskManager getPhoTaskMarkPool() {
		return get(TaskManager.class);
	}

	public TaskRequestManager getServiceWraper() {
		return get(TaskRequestManager.class);
	}

	/**
	 * Requests this package's ContextConfig subclass, which matches the ContextConfig branch
	 * above.
	 */
	public ContextConfig getContextConfig() {
		return get(ContextConfig.class);
	}

	public PhotoCache getPhoCacheManager() {
		return get(PhotoCache.class);
	}

	public RawDataCache getPhoRawCache() {
		return get(RawDataCache.class);
	}

	public MatchInfoCache getMatchInfoCache() {
		return get(MatchInfoCache.class);
	}

	/**
	 * Returns MatchInfoAltCache, while getMatchInfoCache returns MatchInfoCache.
	 */
	public MatchInfoAltCache getMatchRecordCache() {
		return get(MatchInfoAltCache.class);
	}

	public ContactManager getContactManager() {
		return get(ContactManager.class);
	}

	public SportDataCache getUserSportDataCache() {
		return get(SportDataCache.class);
	}

	/**
	 * The daily-mode rank getters map month, week and today to UserRankCache, UserRankOtherCache
	 * and UserRankAltCache, in that order.
	 */
	public UserRankCache getDailyModeMonthRankCache() {
		return get(UserRankCache.class);
	}

	public UserRankOtherCache getDailyModeWeekRankCache() {
		return get(UserRankOtherCache.class);
	}

	public UserRankAltCache getDailyModeTodayRankCache() {
		return get(UserRankAltCache.class);
	}

	/**
	 * Match last and top rankings map to UserRankExtraCache and UserRankLatestCache respectively.
	 */
	public UserRankExtraCache getMatchLastRankCache() {
		return get(UserRankExtraCache.class);
	}

	public UserRankLatestCache getMatchTopRankCache() {
		return get(UserRankLatestCache.class);
	}

	/**
	 * getFriendInfoCenterCache returns FriendCenterCache, and getUserFriendCache returns
	 * FriendCache.
	 */
	public FriendCenterCache getFriendInfoCenterCache() {
		return get(FriendCenterCache.class);
	}

	public FriendCache getUserFriendCache() {
		return get(FriendCache.class);
	}

	/**
	 * The Bluetooth getter returns the BleDeviceManager service.
	 */
	public BleDeviceManager getMBluetoothServiceWrap() {
		return get(BleDeviceManager.class);
	}

	public MatchDivisionCache getMatchDivisionCache() {
		return get(MatchDivisionCache.class);
	}

	public NotificationHelper getNotifyManager() {
		return get(NotificationHelper.class);
	}

	public FirmwareUpdater getFirmwareUpdateManager() {
		return get(FirmwareUpdater.class);
	}

	/**
	 * getRunningRecordListCache returns RunningCache.
	 */
	public RunningCache getRunningRecordListCache() {
		return get(RunningCache.class);
	}

	// 战队
	public TeamCache getTeamSearchCache() {
		return get(TeamCache.class);
	}

	/**
	 * getTeamFriendSearchCache returns TeammateCache, and getTeamSearchCache above returns
	 * TeamCache.
	 */
	public TeammateCache getTeamFriendSearchCache() {
		return get(TeammateCache.class);
	}

	public TeamMatchCache getTeamMatchRecordCache() {
		return get(TeamMatchCache.class);
	}

	/**
	 * getActivityInfoListCache returns ActivityCache, which is built like the other two-argument
	 * caches.
	 */
	public ActivityCache getActivityInfoListCache() {
		return get(ActivityCache.class);
	}

}
