/*
 * Stores which pages the reader has marked as read, as StatPage rows that each hold a page number,
 * its chapter id and the time it was marked, and derives reading statistics from them. Marking and
 * unmarking go through setRead, which also asks StatisticsCache to refresh its header data, and
 * rewrite replaces the whole table in the same way. readHeader builds header statistics from all
 * rows filtered by mode, and the result is then stored in and read back from StatisticsCache. Most
 * public reads are wrapped in Observable.defer or Observable.create, so the database work runs
 * only when someone subscribes.
 */
package org.soldalio.newbible.service.db;

import android.text.format.DateUtils;
import android.util.Log;

import com.annimon.stream.Stream;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.StatPageDao;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.model.collector.StatisticsModeCollector;
import org.soldalio.newbible.model.comparator.StatPageComparator;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.StatisticsCache;
import org.soldalio.newbible.util.AppUtil;

public class StatisticsDBService extends BaseDBService<StatPage> {

    protected StatisticsDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<StatPage, Long> getDaoObject(DaoSession session) {
        return session.getStatPageDao();
    }

    /**
     * Deferred so the query runs at subscription time, on the subscriber's scheduler, not when the
     * Observable is built.
     */
    public Observable<Boolean> isReadObservable(int pageNumber) {
        return Observable.defer(() -> Observable.just(isRead(pageNumber)));
    }

    private boolean isRead(int pageNumber) {
        return readByPage(pageNumber) != null;
    }

    /**
     * Expects at most one row per page; unique() gives null when no row matches.
     */
    private StatPage readByPage(int pageNumber) {
        return getDaoObject(getSession()).queryBuilder().where(StatPageDao.Properties.Page.eq(pageNumber)).unique();
    }

    public Observable<Boolean> setReadObservable(int pageNumber, long chapterId, boolean isRead) {
        return Observable.defer(() -> Observable.just(setRead(pageNumber, chapterId, isRead)));
    }

    /**
     * Unmarking deletes the page's row if there is one and returns false. Marking reuses the
     * existing row or creates a new one, overwriting its chapter and time, so marking a page that
     * is already read refreshes its timestamp. The header cache is refreshed after every change.
     */
    private boolean setRead(int pageNumber, long chapterId, boolean isRead) {
        StatPage model = readByPage(pageNumber);
        if (!isRead) {
            if (model != null) {
                delete(model);
                StatisticsCache.getInstance().updateHeaderCache();
            }
            return false;
        }
        if (model == null) {
            model = new StatPage();
        }
        model.setPage(pageNumber);
        model.setChapter_id(chapterId);
        model.setTime(System.currentTimeMillis());
        save(model);
        StatisticsCache.getInstance().updateHeaderCache();
        return true;
    }

    public Observable<Map<Integer, StatPage>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }

    public List<StatPage> readAllList() {
        try {
            return super.readAll();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Keyed by page number; if several rows share a page, the last one read wins.
     */
    private Map<Integer, StatPage> readAllMap() {
        List<StatPage> models = readAllList();
        Map<Integer, StatPage> map = new HashMap<>();
        for (StatPage model : models) {
            map.put(model.getPage(), model);
        }
        return map;
    }

    /**
     * Delete and save run in one transaction, so the table is either fully replaced or left as it
     * was. If the transaction throws, the exception is dropped and the header cache is not
     * refreshed.
     */
    public void rewrite(List<StatPage> pages) {
        try {
            getSession().runInTx(() -> {
                super.deleteAll();
                super.saveAll(pages);
            });
            StatisticsCache.getInstance().updateHeaderCache();
        } catch (Exception ignore) {
        }
    }

    public Observable<List<StatisticsChapterModel>> readChaptersObservable(int mode) {
        return Observable.defer(() -> Observable.just(readChapters(mode)));
    }

    /**
     * Mode 0 takes every cached chapter, mode 1 only chapters whose mode is 1, and any other value
     * takes chapters whose mode is above 1.
     */
    private List<StatisticsChapterModel> readChapters(int mode) {
        if (mode == 0) {
            return Stream.of(ChapterCache.getInstance().getChapterList())
                    .map(StatisticsChapterModel::new).toList();
        }
        if (mode == 1) {
            return Stream.of(ChapterCache.getInstance().getChapterList())
                    .filter(item -> item.getMode() == 1)
                    .map(StatisticsChapterModel::new).toList();
        }
        return Stream.of(ChapterCache.getInstance().getChapterList())
                .filter(item -> item.getMode() > 1)
                .map(StatisticsChapterModel::new).toList();
    }


    /**
     * Runs one count query per model when subscribed, sets that chapter's read-page count on the
     * model itself and emits it, so items arrive in list order.
     */
    public Observable<StatisticsChapterModel> getStatisticsObservable(List<StatisticsChapterModel> models) {
        return Observable.create(e -> {
            for (StatisticsChapterModel item : models) {
                item.setReadCount((int) getDaoObject(getSession()).queryBuilder()
                        .where(StatPageDao.Properties.Chapter_id.eq(item.getId())).count());
                e.onNext(item);
            }
            e.onComplete();
        });
    }

    /**
     * A cached header, if there is one, is emitted first so it can be shown at once. readHeader
     * then recomputes, the result is stored, and the stored value is emitted again, so subscribers
     * may get one or two items.
     */
    public Observable<StatisticsHeaderModel> readHeaderObservable(int mode) {
        return Observable.create(e -> {
            StatisticsHeaderModel headerCache = StatisticsCache.getInstance().getStatisticsHeaderModel(mode);
            if (headerCache != null) {
                e.onNext(headerCache);
            }
            StatisticsCache.getInstance().updateHeaderCache(mode, readHeader(mode));
            StatisticsHeaderModel refresh = StatisticsCache.getInstance().getStatisticsHeaderModel(mode);
            if (refresh != null) {
                e.onNext(refresh);
            }
            e.onComplete();
        });
    }

    /**
     * If reading fails, the error is logged and the empty list leads to an all-zero header.
     */
    private StatisticsHeaderModel readHeader(int mode) {
        List<StatPage> list = new ArrayList<>();
        try {
            list = super.readAll();
        } catch (Exception ex) {
            Log.e(ex.getMessage(), ex.getMessage(), ex);
        }
        list = Stream.of(list).collect(new StatisticsModeCollector(mode));
        StatisticsHeaderModel model = new StatisticsHeaderModel();
        model.setChartWeekMode(true);
        model.setProgressArray(new ArrayList<>());
        if (list.isEmpty()) {
            model.setChaptersYesterday(0);
            model.setChaptersToday(0);
            model.setDayCount(0);
            model.setProgressWeekCount(0);
            model.setPercentCount(0);
            return model;
        }
        // The first element after sorting is taken as the first reading day in the steps below.
        Collections.sort(list, new StatPageComparator());

        // Day boundaries (UTC) for today, tomorrow, yesterday and the last seven days
        long startTodayDb = (int) (System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS) * DateUtils.DAY_IN_MILLIS;
        // Today's start is the current time rounded down to a whole UTC day. For example, at 30.5
        // days since the epoch, today starts at day 30, tomorrow at day 31 and the week window at
        // day 24, which covers seven days including today.
        long startTomorrowDb = startTodayDb + DateUtils.DAY_IN_MILLIS;
        long startYesterdayDb = startTodayDb - DateUtils.DAY_IN_MILLIS;
        long startWeekDb = startTodayDb - DateUtils.DAY_IN_MILLIS * 6;
        int todayDb = 0;
        int yesterdayDb = 0;
        int weekDb = 0;
        // Each page counts toward the week if it was read in the last seven days, and toward
        // yesterday or today according to its day.
        for (StatPage item : list) {
            if (item.getTime() >= startWeekDb) {
                weekDb++;
            }
            if (item.getTime() >= startYesterdayDb && item.getTime() < startTodayDb) {
                yesterdayDb++;
            } else if (item.getTime() >= startTodayDb && item.getTime() <= startTomorrowDb) {
                todayDb++;
            }
        }
        // dayCount runs from the first reading day through today inclusive: a first page read on
        // day 28 with today at day 30 gives 31 - 28 = 3 days.
        long startFirstDayDb = (int) (list.get(0).getTime() / DateUtils.DAY_IN_MILLIS) * DateUtils.DAY_IN_MILLIS;
        int dayCount = (int) ((startTomorrowDb - startFirstDayDb) / DateUtils.DAY_IN_MILLIS);

        // Both progress values compare against the mode's page total from ChapterCache: the week
        // uses this week's reads and the percent uses all reads for this mode.
        int max = ChapterCache.getInstance().getCountPageByMode(mode);
        int progressWeekCount = (int) AppUtil.getPercent(weekDb, max, 0);
        double percentCount = AppUtil.getPercent(list.size(), max, 1);

        model.setChaptersYesterday(yesterdayDb);
        model.setChaptersToday(todayDb);
        model.setDayCount(dayCount);
        model.setProgressWeekCount(progressWeekCount);
        model.setPercentCount(percentCount);

        // Creates one zero slot per day since the first reading day; the loop below adds the pages
        // read on each day.
        prepareEmptyProgressArray(model, dayCount);

        for (StatPage item : list) {
            // The index is the number of days since the first reading day, so a page read on day
            // 29 with a first day of 28 lands in slot 1; times beyond the array are skipped.
            int index = (int) ((item.getTime() - startFirstDayDb) / DateUtils.DAY_IN_MILLIS);
            if (index >= model.getProgressArray().size()) {
                continue;
            }
            model.getProgressArray().set(index, model.getProgressArray().get(index) + 1);
        }
        return model;
    }

    private void prepareEmptyProgressArray(StatisticsHeaderModel model, int count) {
        for (int i = 0; i < count; i++) {
            model.getProgressArray().add(0);
        }
    }

}
