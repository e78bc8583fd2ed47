/*
 * Builds the list of sound languages from a string-array resource on an io thread and serves it
 * from one shared instance. The finished list is swapped into the field in one step, so readers
 * see either an empty placeholder or every entry. getLanguageModel searches that list by id and
 * falls back to its first entry.
 */
package org.soldalio.newbible.sound.util;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.sound.model.LanguageModel;

public class SoundLanguageService {

    private volatile List<LanguageModel> languageModelList;

    private SoundLanguageService() {
    }

    public static SoundLanguageService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Parsing runs on an io thread. Until it completes, the list is null or empty.
     */
    public void init(final Context context) {
        initObservable(context).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private Observable<Object> initObservable(Context context) {
        return Observable.create(emitter -> {
            List<LanguageModel> list = new ArrayList<>();
            String[] langArr = context.getResources().getStringArray(R.array.language_array);
            for (String arr : langArr) {
                // entry format: "id[:country]::title"
                String[] langList = arr.split("::");
                // Example: "en:US::English" splits into "en:US" and "English", giving id "en",
                // country "US" and title "English"; "fr::French" gives country "".
                String[] langNamesList = langList[0].split(":");
                String id = langNamesList[0];
                String country = "";
                if (langNamesList.length > 1) {
                    country = langNamesList[1];
                }
                String title = langList[1];
                LanguageModel value = new LanguageModel(title, id, country);
                list.add(value);
            }
            // Inside the lambda, this is the service itself, so the swap takes the same lock as
            // getLanguageModelList.
            synchronized (this) {
                languageModelList = list;
            }
            emitter.onComplete();
        });
    }

    private static class SingletonHelper {
        private static final SoundLanguageService INSTANCE = new SoundLanguageService();
    }

    /**
     * Returns an empty placeholder instead of null while parsing is pending; the parse later
     * replaces the field rather than filling the placeholder, so a list already handed out stays
     * empty.
     */
    public synchronized List<LanguageModel> getLanguageModelList() {
        if (languageModelList == null) {
            languageModelList = new ArrayList<>();
        }
        return languageModelList;
    }

    public LanguageModel getLanguageModel(String id) {
        for (LanguageModel languageModel : getLanguageModelList()) {
            if (id.equals(languageModel.getId())) {
                return languageModel;
            }
        }
        // An unknown id returns the first language, and null comes back only while the list is
        // still empty; id must not be null, since it is the receiver of equals.
        if (languageModelList != null && !languageModelList.isEmpty()) {
            return languageModelList.get(0);
        }
        return null;
    }
}
