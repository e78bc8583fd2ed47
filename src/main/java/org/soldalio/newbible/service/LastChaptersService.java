/*
 * Tracks at most two recently opened chapters, keyed by chapter id with the time each was last
 * opened, and persists them as JSON in shared preferences. putChapterID updates the map and evicts
 * the oldest entry when a third chapter arrives. Every save rebuilds a cached list of Chapter
 * objects, newest first, resolved through ChapterCache. A first-chapter phase keeps the first
 * chapter from being recorded until it has been opened several times or clearFirstChapter ends the
 * phase. init must run before any other call, since restore and save need the context.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public class LastChaptersService {

    private Context mContext;
    private Map<Long,Long> lastChaptersMap;
    private List<Chapter> mChapterList;
    private boolean firstChapter;
    /**
     * Openings of the first chapter still ignored before the first-chapter phase ends.
     */
    private int firstChapterReadCount = 4;
    /**
     * Id of the first chapter in ChapterCache, looked up lazily; 0 means not yet loaded.
     */
    private long firstChapterId;

    private LastChaptersService() {
    }

    public static LastChaptersService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context){
        mContext = context;
        restore();
    }

    private synchronized void restore(){
        SharedPreferences prefs = mContext.getSharedPreferences(
            "NewBibleLastChaptersService_preference", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }

        // Defaults to true, so a fresh install starts in the first-chapter phase.
        firstChapter = prefs.getBoolean("firstChapter",true);
        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<Map<Long,Long>>() {}.getType();
        String json = "";
        try{
            json = prefs.getString("LastChapters","");
        }catch (Exception e){
            Log.e(e.getMessage(),e.getMessage(),e);
        }

        // Strings of five characters or fewer are treated as holding no entries, such as the
        // serialized empty map "{}".
        if (!json.isEmpty() && json.length() > 5){
            try {
                lastChaptersMap = gson.fromJson(json, type);
            }catch (Exception e){
                Log.e(e.getMessage(),e.getMessage(),e);
            }
        }
        if (lastChaptersMap == null){
            lastChaptersMap = new HashMap<>();
        }
        // A stored map above the two-entry limit is not trimmed but emptied and saved.
        if (lastChaptersMap.size() > 2){
            clear();
            save();
        }

        updateLastChaptersListModels();
    }

    private void clear(){

        if (lastChaptersMap.size() > 2){
            clearOne();
        }
        if (lastChaptersMap.size() > 2){
            clearOne();
        }

        lastChaptersMap = new HashMap<>();
        save();
    }

    // Removes the entry with the oldest timestamp
    private void clearOne(){
        if (lastChaptersMap == null){
            return;
        }
        // Starting from the current time, an entry is picked only if its timestamp is earlier; if
        // none is, id stays 0 and the map is asked to remove key 0.
        long time = System.currentTimeMillis();
        long id = 0;
        for (Map.Entry<Long,Long> entry : lastChaptersMap.entrySet()){
            if (entry.getValue() < time){
                time = entry.getValue();
                id = entry.getKey();
            }
        }
        lastChaptersMap.remove(id);
    }

    private synchronized void save(){
        SharedPreferences prefs = mContext.getSharedPreferences(
                "NewBibleLastChaptersService_preference", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }

        Gson gson = new GsonBuilder().create();
        editor.putString("LastChapters",gson.toJson(lastChaptersMap));
        editor.putBoolean("firstChapter",firstChapter);
        editor.commit();
        updateLastChaptersListModels();
    }

    public synchronized void putChapterID(long chapterId){
        // Once the count has run out, the next call ends the phase, so that call and later ones
        // are recorded normally.
        if (firstChapterReadCount < 1){
            clearFirstChapter();
        }
        if (firstChapter && firstChapterId < 1){
            firstChapterId = ChapterCache.getInstance().getChapterList().get(0).getId();
        }
        // While in the phase with nothing recorded, openings of the first chapter only lower the
        // counter; e.g. starting at 4, four openings bring it to 0 and the fifth is recorded.
        if (firstChapter && lastChaptersMap.isEmpty() && chapterId == firstChapterId){
            --firstChapterReadCount;
        }else {
            // A known id only gets a fresh timestamp; a new id evicts the oldest entry when two
            // are held, so the map never grows past two here.
            if (lastChaptersMap.containsKey(chapterId)){
                putChaptersMap(chapterId);
            }else if (lastChaptersMap.size() >= 2){
                rewrite(chapterId);
            }else {
                putChaptersMap(chapterId);
            }
        }
    }

    private void putChaptersMap(long chapterId){
        lastChaptersMap.put(chapterId,System.currentTimeMillis());
        save();
    }

    private synchronized void  rewrite(long chapterId){
        clearOne();
        lastChaptersMap.put(chapterId,System.currentTimeMillis());
        save();
    }

    public synchronized List<Chapter> getLastChaptersModels(){
        // Rebuilt on demand when empty, which also retries chapters that ChapterCache could not
        // resolve earlier.
        if (mChapterList == null || mChapterList.isEmpty()){
            updateLastChaptersListModels();
        }
        return mChapterList;
    }

    private void updateLastChaptersListModels(){
        List<LastChapter> listChapters = new ArrayList<>();
        for(Map.Entry<Long,Long> entry : lastChaptersMap.entrySet()){
            listChapters.add(new LastChapter(entry.getKey(),entry.getValue()));
        }
        Collections.sort(listChapters, new LastChapterComparator());
        // Ids that ChapterCache cannot resolve are dropped, so the list can be shorter than the
        // map.
        mChapterList = Stream.of(listChapters).map(m -> {
            return ChapterCache.getInstance().getChapterById(m.id);
        }).filter(m -> m!=null).toList();
    }

    public void clearFirstChapter(){
        if (!firstChapter){
            return;
        }
        firstChapter = false;
        // The flag is cleared at once; the save runs on a new thread and takes the same lock as
        // the other synchronized methods.
        new Thread(this::save).start();
    }


    private class LastChapter{
        LastChapter(long id, long time){
            this.id = id;
            this.time = time;
        }
        long id;
        long time;
    }

    // Newest first
    private class LastChapterComparator implements Comparator <LastChapter>{
        @Override
        public int compare(LastChapter o1, LastChapter o2) {
            return Long.valueOf(o2.time).compareTo( o1.time);
        }
    }

    private static class SingletonHelper {
        private static final LastChaptersService INSTANCE = new LastChaptersService();
    }

}
