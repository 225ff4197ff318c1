/*
 * Rewrites the display text of the heat-map coverage figures in the match item carried by a task
 * result, then caches the item and posts a message. For the final, first and second cover areas of
 * the heat map, and for each split's cover area, it rounds the first three, six and nine entries
 * of block3, block6 and block9 to whole numbers and stores them with setDesc. The three-way values
 * are corrected so they add up to the rounded overall rate. Each six- and nine-way group is then
 * corrected so it adds up to its matching three-way value. Positive rates that round to zero or
 * below are shown as "<1". A fault instead goes to the base handler and then posts an empty
 * message with code 5033.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.CoverBlockInfo;
import com.alsavio.tgoal.bean.CoverRateInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.SplitMatchInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.List;

/**
 * Result handler bound to PhoApplication; it reads and writes through the inherited application
 * field.
 */
public class HeatMapHandler extends PhoBaseHandler<PhoApplication> {

	public HeatMapHandler(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver);
	}
	/**
	 * Computed once; TAG returns it, so this handler's tag is "HeatMapHandler".
	 */
	private static final String className = HeatMapHandler.class.getSimpleName();
	@Override
	public String TAG() {
		
		return className;
	}

	/**
	 * Works in place: every setDesc changes the CoverRateInfo objects the item holds, and that
	 * same item is cached afterwards. Null result data skips everything, so nothing is cached and
	 * no message is sent. A missing heat map or cover area only skips that part, and the splits
	 * are still handled.
	 */
	@Override
	public void handleResult(TaskResult result) {
		// The cast assumes the result data is a MatchInfoItem or null; any other type throws
		// ClassCastException here.
		MatchInfoItem itemInfo = (MatchInfoItem) result.getResultData();
		if (itemInfo != null) {
			if (itemInfo.getHeatMapInfo() != null) {
				long after3;
				int maxId3_After, maxId6, maxId9;
				// Shared by the final, first and second areas in turn. after3List holds the
				// adjusted three-way values of whichever area is being processed, and each area
				// refills it before its six- and nine-way steps read it, so those steps must stay
				// after the three-way step of the same area.
				long[] after3List = new long[3];
				// Per group, the index of the member with the largest total rate. Group g holds
				// entries g and g + 3 of block6, or g, g + 3 and g + 6 of block9. It is reset to
				// {0, 1, 2} before each list so every group starts at its first member.
				int[] maxId6List = new int[3];
				// Indexes 0 to 2, 0 to 5 and 0 to 8 are read, so block3, block6 and block9 must
				// hold at least 3, 6 and 9 entries.
				CoverBlockInfo coverBlockInfo = itemInfo.getHeatMapInfo().getFinalCoverAreaInfo();
				if (coverBlockInfo != null) {
					maxId3_After = 0;
					// Rounds each entry and tracks the largest by its unrounded rate. The strict >
					// keeps the earliest index on ties, so with equal rates entry 0 wins.
					for (int i = 0; i < 3; i++) {
						CoverRateInfo info = coverBlockInfo.getBlock3().get(i);
						if (info.getTotalCoverRate() > coverBlockInfo
								.getBlock3().get(maxId3_After)
								.getTotalCoverRate()) {
							maxId3_After = i;
						}
						info.setDesc(String.valueOf(Math.round(info
								.getTotalCoverRate())));
					}
					// the largest block takes the rounding remainder so the rounded parts add up to the total
					CoverRateInfo info = coverBlockInfo.getBlock3().get(
							maxId3_After);
					// Rounded value of the largest entry, read from its desc before the correction
					// below replaces it.
					after3 = Integer.valueOf(
							coverBlockInfo.getBlock3().get(maxId3_After)
									.getDesc()).intValue();
					// The three descs subtracted include the largest entry's own value, which
					// after3 adds back, so the result is the target minus the other two entries.
					// Example: rates 33.4, 33.4 and 33.4 round to 33 each, sum 99. With an overall
					// rate of 100.2 rounded to 100, entry 0 gets 100 + 33 - 99 = 34, giving 34,
					// 33, 33.
					info.setDesc(String.valueOf(Math
							.round(itemInfo.getHeatMapInfo()
									.getFinalCoverRate())
							+ after3
							- Integer.valueOf(
									coverBlockInfo.getBlock3().get(0).getDesc())
									.intValue()
							- Integer.valueOf(
									coverBlockInfo.getBlock3().get(1).getDesc())
									.intValue()
							- Integer.valueOf(
									coverBlockInfo.getBlock3().get(2).getDesc())
									.intValue()));
					// after3List is filled from each desc before the "<1" swap in the same pass.
					// Reading it afterwards would hand "<1" to Integer.valueOf, which throws
					// NumberFormatException.
					for (int i = 0; i < 3; i++) {
						after3List[i] = Integer.valueOf(coverBlockInfo.getBlock3()
								.get(i).getDesc());
						CoverRateInfo info2 = coverBlockInfo.getBlock3().get(i);
						// A value of zero or below with a positive rate is marked "<1". A rate of
						// 0.3 rounds to 0 and shows "<1", while a rate of exactly 0 keeps "0".
						if (Integer.valueOf(info2.getDesc()).intValue() <= 0
								&& info2.getTotalCoverRate() > 0) {
							info2.setDesc("<1");
						}
					}
					maxId6List[0] = 0;
					maxId6List[1] = 1;
					maxId6List[2] = 2;
					// Rounds all six entries while picking, for each group i % 3, the member with
					// the larger unrounded rate.
					for (int i = 0; i < 6; i++) {
						if (coverBlockInfo.getBlock6().get(i).getTotalCoverRate() > coverBlockInfo
								.getBlock6()
								.get(maxId6List[i % 3])
								.getTotalCoverRate()) {
							maxId6List[i % 3] = i;
						}
						coverBlockInfo.getBlock6().get(i)
								.setDesc(String.valueOf(Math.round(
										coverBlockInfo.getBlock6().get(i)
												.getTotalCoverRate())));
					}
					// Each group's largest member absorbs the difference, so entries i and i + 3
					// add up to after3List[i]. Example: with after3List[0] = 34 and rates 20.4 and
					// 13.4 rounding to 20 and 13, entry 0 becomes 20 + 34 - 33 = 21. All three
					// descs are read before setDesc runs, and each pass touches only its own
					// group.
					for (int i = 0; i < 3; i++) {
						coverBlockInfo
								.getBlock6()
								.get(maxId6List[i])
								.setDesc(
										String.valueOf(Integer
												.valueOf(
														coverBlockInfo
																.getBlock6()
																.get(maxId6List[i])
																.getDesc())
												.intValue()
												+ after3List[i]
												- Integer
														.valueOf(
																coverBlockInfo
																		.getBlock6()
																		.get(i)
																		.getDesc())
														.intValue()
												- Integer
														.valueOf(
																coverBlockInfo
																		.getBlock6()
																		.get(i + 3)
																		.getDesc())
														.intValue()));
					}
					// Runs only after the group corrections, which parse these descs as numbers.
					// Once an entry holds "<1" it can no longer be parsed.
					for (CoverRateInfo info2 : coverBlockInfo.getBlock6()) {
						if (Integer.valueOf(info2.getDesc()).intValue() <= 0
								&& info2.getTotalCoverRate() > 0) {
							info2.setDesc("<1");
						}
					}
					maxId6List[0] = 0;
					maxId6List[1] = 1;
					maxId6List[2] = 2;
					// Same pick-and-round for nine entries, now with three members per group.
					for (int i = 0; i < 9; i++) {
						if (coverBlockInfo.getBlock9().get(i).getTotalCoverRate() > coverBlockInfo
								.getBlock9()
								.get(maxId6List[i % 3])
								.getTotalCoverRate()) {
							maxId6List[i % 3] = i;
						}
						coverBlockInfo.getBlock9().get(i)
								.setDesc(String.valueOf(Math.round(
										coverBlockInfo.getBlock9().get(i)
												.getTotalCoverRate())));
					}
					// Example: with after3List[1] = 33 and rates 11.4, 11.4 and 10.4 at entries 1,
					// 4 and 7, the rounded values are 11, 11 and 10, sum 32. Entry 1 keeps the
					// lead on the tie and becomes 11 + 33 - 32 = 12. Nine-way groups are matched
					// to the three-way values, not to the six-way ones.
					for (int i = 0; i < 3; i++) {
						coverBlockInfo
								.getBlock9()
								.get(maxId6List[i])
								.setDesc(
										String.valueOf(Integer
												.valueOf(
														coverBlockInfo
																.getBlock9()
																.get(maxId6List[i])
																.getDesc())
												.intValue()
												+ after3List[i]
												- Integer
														.valueOf(
																coverBlockInfo
																		.getBlock9()
																		.get(i)
																		.getDesc())
														.intValue()
												- Integer
														.valueOf(
																coverBlockInfo
																		.getBlock9()
																		.get(i + 3)
																		.getDesc())
														.intValue()
												- Integer
														.valueOf(
																coverBlockInfo
																		.getBlock9()
																		.get(i + 6)
																		.getDesc())
														.intValue()));
					}
					for (CoverRateInfo info2 : coverBlockInfo.getBlock9()) {
						if (Integer.valueOf(info2.getDesc()).intValue() <= 0
								&& info2.getTotalCoverRate() > 0) {
							info2.setDesc("<1");
						}
					}
				}
				// Same steps as the final area. The three-way total comes from getFirstCoverRate.
				CoverBlockInfo firstCoverAreaInfo = itemInfo.getHeatMapInfo()
						.getFirstCoverAreaInfo();
				if (firstCoverAreaInfo != null) {
					// Here maxId9 holds the index of the largest three-way entry and maxId6 holds
					// its rounded value. They play the roles that maxId3_After and after3 play for
					// the final area.
					maxId9 = 0;
					for (int i = 0; i < 3; i++) {
						CoverRateInfo info = firstCoverAreaInfo.getBlock3()
								.get(i);
						if (info.getTotalCoverRate() > firstCoverAreaInfo
								.getBlock3().get(maxId9).getTotalCoverRate()) {
							maxId9 = i;
						}
						info.setDesc(String.valueOf(Math.round(info
								.getTotalCoverRate())));
					}
					CoverRateInfo info = firstCoverAreaInfo.getBlock3().get(
							maxId9);
					maxId6 = Integer.valueOf(
							firstCoverAreaInfo.getBlock3().get(maxId9)
									.getDesc()).intValue();
					info.setDesc(String.valueOf(Math
							.round(itemInfo.getHeatMapInfo()
									.getFirstCoverRate())
							+ maxId6
							- Integer.valueOf(
									firstCoverAreaInfo.getBlock3().get(0)
											.getDesc()).intValue()
							- Integer.valueOf(
									firstCoverAreaInfo.getBlock3().get(1)
											.getDesc()).intValue()
							- Integer.valueOf(
									firstCoverAreaInfo.getBlock3().get(2)
											.getDesc()).intValue()));
					// Overwrites after3List, so the six- and nine-way steps below use this area's
					// three-way values rather than the final area's.
					for (int i = 0; i < 3; i++) {
						after3List[i] = Integer.valueOf(firstCoverAreaInfo
								.getBlock3().get(i).getDesc());
						CoverRateInfo info2 = firstCoverAreaInfo.getBlock3().get(i);
						if (Integer.valueOf(info2.getDesc()).intValue() <= 0
								&& info2.getTotalCoverRate() > 0) {
							info2.setDesc("<1");
						}
					}
					maxId6List[0] = 0;
					maxId6List[1] = 1;
					maxId6List[2] = 2;
					// Interleaved grouping, as in the final area: entries i and i + 3 belong to group i % 3.
					for (int i = 0; i < 6; i++) {
						if (firstCoverAreaInfo.getBlock6().get(i)
								.getTotalCoverRate() > firstCoverAreaInfo
								.getBlock6()
								.get(maxId6List[i % 3])
								.getTotalCoverRate()) {
							maxId6List[i % 3] = i;
						}
						firstCoverAreaInfo.getBlock6().get(i)
								.setDesc(String.valueOf(Math.round(
										firstCoverAreaInfo.getBlock6().get(i)
												.getTotalCoverRate())));
					}
					for (int i = 0; i < 3; i++) {
						firstCoverAreaInfo
								.getBlock6()
								.get(maxId6List[i])
								.setDesc(
										String.valueOf(Integer
												.valueOf(
														firstCoverAreaInfo
																.getBlock6()
																.get(maxId6List[i])
																.getDesc())
												.intValue()
												+ after3List[i]
												- Integer
														.valueOf(
																firstCoverAreaInfo
																		.getBlock6()
																		.get(i)
																		.getDesc())
														.intValue()
												- Integer
														.valueOf(
																firstCoverAreaInfo
																		.getBlock6()
																		.get(i + 3)
																		.getDesc())
														.intValue()));
					}
					for (CoverRateInfo info2 : firstCoverAreaInfo.getBlock6()) {
						if (Integer.valueOf(info2.getDesc()).intValue() <= 0
								&& info2.getTotalCoverRate() > 0) {
							info2.setDesc("<1");
						}
					}
					maxId6List[0] = 0;
					maxId6List[1] = 1;
					maxId6List[2] = 2;
					for (int i = 0; i < 9; i++) {
						if (firstCoverAreaInfo.getBlock9().get(i)
								.getTotalCoverRate() > firstCoverAreaInfo
								.getBlock9()
								.get(maxId6List[i % 3])
								.getTotalCoverRate()) {
							maxId6List[i % 3] = i;
						}
						firstCoverAreaInfo.getBlock9().get(i)
								.setDesc(String.valueOf(Math.round(
										firstCoverAreaInfo.getBlock9().get(i)
												.getTotalCoverRate())));
					}
					for (int i = 0; i < 3; i++) {
						firstCoverAreaInfo
								.getBlock9()
								.get(maxId6List[i])
								.setDesc(
										String.valueOf(Integer
												.valueOf(
														firstCoverAreaInfo
																.getBlock9()
																.get(maxId6List[i])
																.getDesc())
												.intValue()
												+ after3List[i]
												- Integer
														.valueOf(
																firstCoverAreaInfo
																		.getBlock9()
																		.get(i)
																		.getDesc())
														.intValue()
												- Integer
														.valueOf(
																firstCoverAreaInfo
																		.getBlock9()
																		.get(i + 3)
																		.getDesc())
														.intValue()
												- Integer
														.valueOf(
																firstCoverAreaInfo
																		.getBlock9()
																		.get(i + 6)
																		.getDesc())
														.intValue()));
					}
					for (CoverRateInfo info2 : firstCoverAreaInfo.getBlock9()) {
						if (Integer.valueOf(info2.getDesc()).intValue() <= 0
								&& info2.getTotalCoverRate() > 0) {
							info2.setDesc("<1");
						}
					}
				}
				CoverBlockInfo secondCoverAreaInfo = itemInfo.getHeatMapInfo()
						.getSecondCoverAreaInfo();
				// Same as the first area, with getSecondCoverRate as the total.
				if (secondCoverAreaInfo != null) {
					// Runs whether or not the first area was present, because each area refills
					// after3List and resets maxId6List before reading them.
					maxId9 = 0;
					for (int i = 0; i < 3; i++) {
						CoverRateInfo info = secondCoverAreaInfo.getBlock3()
								.get(i);
						if (info.getTotalCoverRate() > secondCoverAreaInfo
								.getBlock3().get(maxId9).getTotalCoverRate()) {
							maxId9 = i;
						}
						info.setDesc(String.valueOf(Math.round(info
								.getTotalCoverRate())));
					}
					CoverRateInfo info = secondCoverAreaInfo.getBlock3().get(
							maxId9);
					maxId6 = Integer.valueOf(
							secondCoverAreaInfo.getBlock3().get(maxId9)
									.getDesc()).intValue();
					info.setDesc(String.valueOf(Math
							.round(itemInfo.getHeatMapInfo()
									.getSecondCoverRate())
							+ maxId6
							- Integer.valueOf(
									secondCoverAreaInfo.getBlock3().get(0)
											.getDesc()).intValue()
							- Integer.valueOf(
									secondCoverAreaInfo.getBlock3().get(1)
											.getDesc()).intValue()
							- Integer.valueOf(
									secondCoverAreaInfo.getBlock3().get(2)
											.getDesc()).intValue()));
					for (int i = 0; i < 3; i++) {
						after3List[i] = Integer.valueOf(secondCoverAreaInfo
								.getBlock3().get(i).getDesc());
						CoverRateInfo info2 = secondCoverAreaInfo.getBlock3()
								.get(i);
						if (Integer.valueOf(info2.getDesc()).intValue() <= 0
								&& info2.getTotalCoverRate() > 0) {
							info2.setDesc("<1");
						}
					}
					maxId6List[0] = 0;
					maxId6List[1] = 1;
					maxId6List[2] = 2;
					for (int i = 0; i < 6; i++) {
						if (secondCoverAreaInfo.getBlock6().get(i)
								.getTotalCoverRate() > secondCoverAreaInfo
								.getBlock6()
								.get(maxId6List[i % 3])
								.getTotalCoverRate()) {
							maxId6List[i % 3] = i;
						}
						secondCoverAreaInfo.getBlock6().get(i)
								.setDesc(String.valueOf(Math.round(
										secondCoverAreaInfo.getBlock6().get(i)
												.getTotalCoverRate())));
					}
					for (int i = 0; i < 3; i++) {
						secondCoverAreaInfo
								.getBlock6()
								.get(maxId6List[i])
								.setDesc(
										String.valueOf(Integer
												.valueOf(
														secondCoverAreaInfo
																.getBlock6()
																.get(maxId6List[i])
																.getDesc())
												.intValue()
												+ after3List[i]
												- Integer
														.valueOf(
																secondCoverAreaInfo
																		.getBlock6()
																		.get(i)
																		.getDesc())
														.intValue()
												- Integer
														.valueOf(
																secondCoverAreaInfo
																		.getBlock6()
																		.get(i + 3)
																		.getDesc())
														.intValue()));
					}
					for (CoverRateInfo info2 : secondCoverAreaInfo
							.getBlock6()) {
						if (Integer.valueOf(info2.getDesc()).intValue() <= 0
								&& info2.getTotalCoverRate() > 0) {
							info2.setDesc("<1");
						}
					}
					maxId6List[0] = 0;
					maxId6List[1] = 1;
					maxId6List[2] = 2;
					for (int i = 0; i < 9; i++) {
						if (secondCoverAreaInfo.getBlock9().get(i)
								.getTotalCoverRate() > secondCoverAreaInfo
								.getBlock9()
								.get(maxId6List[i % 3])
								.getTotalCoverRate()) {
							maxId6List[i % 3] = i;
						}
						secondCoverAreaInfo.getBlock9().get(i)
								.setDesc(String.valueOf(Math.round(
										secondCoverAreaInfo.getBlock9().get(i)
												.getTotalCoverRate())));
					}
					for (int i = 0; i < 3; i++) {
						secondCoverAreaInfo
								.getBlock9()
								.get(maxId6List[i])
								.setDesc(
										String.valueOf(Integer
												.valueOf(
														secondCoverAreaInfo
																.getBlock9()
																.get(maxId6List[i])
																.getDesc())
												.intValue()
												+ after3List[i]
												- Integer
														.valueOf(
																secondCoverAreaInfo
																		.getBlock9()
																		.get(i)
																		.getDesc())
														.intValue()
												- Integer
														.valueOf(
																secondCoverAreaInfo
																		.getBlock9()
																		.get(i + 3)
																		.getDesc())
														.intValue()
												- Integer
														.valueOf(
																secondCoverAreaInfo
																		.getBlock9()
																		.get(i + 6)
																		.getDesc())
														.intValue()));
					}
					for (CoverRateInfo info2 : secondCoverAreaInfo
							.getBlock9()) {
						if (Integer.valueOf(info2.getDesc()).intValue() <= 0
								&& info2.getTotalCoverRate() > 0) {
							info2.setDesc("<1");
						}
					}
				}
			}

			// The splits are handled even when the heat map info is null, because this check sits
			// outside that branch.
			List<SplitMatchInfo> splitMatchInfoList = itemInfo
					.getSplitMatchInfoList();
			if (splitMatchInfoList != null && splitMatchInfoList.size() > 0) {
				for (SplitMatchInfo splitMatchInfo : splitMatchInfoList) {
					long after3;
					int maxId3_After;
					// Fresh arrays for every split, so no values carry over from the heat map
					// areas or from one split to the next.
					long[] after3List = new long[3];
					int[] maxId6List = new int[3];
					CoverBlockInfo coverBlockInfo = splitMatchInfo
							.getSplitCoverAreaInfo();
					// A split without a cover area is skipped, and the loop moves on to the next
					// split.
					if (coverBlockInfo != null) {
						maxId3_After = 0;
						for (int i = 0; i < 3; i++) {
							CoverRateInfo info = coverBlockInfo.getBlock3()
									.get(i);
							if (info.getTotalCoverRate() > coverBlockInfo
									.getBlock3().get(maxId3_After)
									.getTotalCoverRate()) {
								maxId3_After = i;
							}
							info.setDesc(String.valueOf(Math.round(info
									.getTotalCoverRate())));
						}
						CoverRateInfo info = coverBlockInfo.getBlock3().get(
								maxId3_After);
						after3 = Integer.valueOf(
								coverBlockInfo.getBlock3().get(maxId3_After)
										.getDesc()).intValue();
						// Same correction as the heat map areas, with the split's own rate as the
						// target. The three rounded values are made to add up to
						// round(getSplitCoverRate()).
						info.setDesc(String.valueOf(Math
								.round(splitMatchInfo.getSplitCoverRate())
								+ after3
								- Integer.valueOf(
										coverBlockInfo.getBlock3().get(0)
												.getDesc()).intValue()
								- Integer.valueOf(
										coverBlockInfo.getBlock3().get(1)
												.getDesc()).intValue()
								- Integer.valueOf(
										coverBlockInfo.getBlock3().get(2)
												.getDesc()).intValue()));
						for (int i = 0; i < 3; i++) {
							after3List[i] = Integer.valueOf(coverBlockInfo.getBlock3()
									.get(i).getDesc());
							CoverRateInfo info2 = coverBlockInfo.getBlock3()
									.get(i);
							if (Integer.valueOf(info2.getDesc()).intValue() <= 0
									&& info2.getTotalCoverRate() > 0) {
								info2.setDesc("<1");
							}
						}
						maxId6List[0] = 0;
						maxId6List[1] = 1;
						maxId6List[2] = 2;
						for (int i = 0; i < 6; i++) {
							if (coverBlockInfo.getBlock6().get(i)
									.getTotalCoverRate() > coverBlockInfo
									.getBlock6()
									.get(maxId6List[i % 3])
									.getTotalCoverRate()) {
								maxId6List[i % 3] = i;
							}
							coverBlockInfo.getBlock6().get(i)
									.setDesc(String.valueOf(Math.round(
											coverBlockInfo.getBlock6().get(i)
													.getTotalCoverRate())));
						}
						for (int i = 0; i < 3; i++) {
							coverBlockInfo
									.getBlock6()
									.get(maxId6List[i])
									.setDesc(
											String.valueOf(Integer
													.valueOf(
															coverBlockInfo
																	.getBlock6()
																	.get(maxId6List[i])
																	.getDesc())
													.intValue()
													+ after3List[i]
													- Integer
															.valueOf(
																	coverBlockInfo
																			.getBlock6()
																			.get(i)
																			.getDesc())
															.intValue()
													- Integer
															.valueOf(
																	coverBlockInfo
																			.getBlock6()
																			.get(i + 3)
																			.getDesc())
															.intValue()));
						}
						for (CoverRateInfo info2 : coverBlockInfo.getBlock6()) {
							if (Integer.valueOf(info2.getDesc()).intValue() <= 0
									&& info2.getTotalCoverRate() > 0) {
								info2.setDesc("<1");
							}
						}
						maxId6List[0] = 0;
						maxId6List[1] = 1;
						maxId6List[2] = 2;
						// The six- and nine-way steps for a split match those of the final area,
						// keyed on this split's after3List.
						for (int i = 0; i < 9; i++) {
							if (coverBlockInfo.getBlock9().get(i)
									.getTotalCoverRate() > coverBlockInfo
									.getBlock9()
									.get(maxId6List[i % 3])
									.getTotalCoverRate()) {
								maxId6List[i % 3] = i;
							}
							coverBlockInfo.getBlock9().get(i)
									.setDesc(String.valueOf(Math.round(
											coverBlockInfo.getBlock9().get(i)
													.getTotalCoverRate())));
						}
						for (int i = 0; i < 3; i++) {
							coverBlockInfo
									.getBlock9()
									.get(maxId6List[i])
									.setDesc(
											String.valueOf(Integer
													.valueOf(
															coverBlockInfo
																	.getBlock9()
																	.get(maxId6List[i])
																	.getDesc())
													.intValue()
													+ after3List[i]
													- Integer
															.valueOf(
																	coverBlockInfo
																			.getBlock9()
																			.get(i)
																			.getDesc())
															.intValue()
													- Integer
															.valueOf(
																	coverBlockInfo
																			.getBlock9()
																			.get(i + 3)
																			.getDesc())
															.intValue()
													- Integer
															.valueOf(
																	coverBlockInfo
																			.getBlock9()
																			.get(i + 6)
																			.getDesc())
															.intValue()));
						}
						for (CoverRateInfo info2 : coverBlockInfo.getBlock9()) {
							if (Integer.valueOf(info2.getDesc()).intValue() <= 0
									&& info2.getTotalCoverRate() > 0) {
								info2.setDesc("<1");
							}
						}
					}
				}
			}
			// Caches the processed item under the task's mark, so the cache holds the corrected
			// descs and not the plainly rounded ones.
			application.getMatchInfoCache().addItemInfoToCache(
					result.getTaskMark(), itemInfo);
			// Posted only after the item is in the cache. Message.obtain takes a message from
			// Android's pool rather than allocating a new one.
			Message msg = Message.obtain();
			msg.what = 20000;
			application.handleMobMessage(msg);
		}
	}

	/**
	 * On failure the base handling runs first, then an empty message with code 5033 is posted
	 * through the application. No item is cached on this path.
	 */
	@Override
	public void handleFault(TaskResult taskResult) {
		super.handleFault(taskResult);
		application.handleMobEmptyMessage(5033);
	}
}
