/*
 * Keeps one process-wide record of the screen to return to (daily reading, daily verse, search or
 * favorites), along with the list, text page, pager and slider positions needed to restore it.
 * Callers record a target with addType, test it with the stack checks and reset it with clear.
 */
package org.soldalio.newbible.service;

import org.soldalio.newbible.util.Settings;

public class BackStackService {

    private Type type;
    private int listPosition;
    private boolean animate;
    /**
     * -1 until a text page is recorded; clear leaves it unchanged.
     */
    private int textPagePosition = -1;
    private int pagerPosition;
    private long sliderModelId;

    private BackStackService() {
    }

    public static BackStackService getInstance() {
        return BackStackService.SingletonHelper.INSTANCE;
    }

    public void clear() {
        type = null;
        listPosition = -1;
        animate = true;
        pagerPosition = -1;
        // -2 is below the -1 that isFavoritesStack accepts, so after clear no favorites stack is
        // reported until setSliderModelId and setPagerPosition supply values in range.
        sliderModelId = -2;
    }

    public void addType(Type type, int listPosition, int textPagePosition) {
        addType(type,listPosition, textPagePosition, true);
    }

    /**
     * Recording a target turns the settings' need-to-back mode off. Pager position and slider id
     * are not touched here, so favorites callers must set them separately.
     */
    public void addType(Type type, int listPosition, int textPagePosition, boolean animate) {
        Settings.getInstance().setNeedToBackMode(false);
        this.type = type;
        this.animate = animate;
        this.listPosition = listPosition;
        this.textPagePosition = textPagePosition;
    }

    public boolean isDailyReadingStack() {
        return type != null && type == Type.DAILY_READING;
    }

    public boolean isDailyVerseStack() {
        return type != null && type == Type.DAILY_VERSE;
    }

    public boolean isSearchStack() {
        return type != null && type == Type.SEARCH;
    }

    public boolean isFavoritesStack() {
        // Needs both positions set; e.g. sliderModelId -1 with pagerPosition 0 passes, while
        // pagerPosition -1 fails.
        return type != null && type==Type.FAVORITES && sliderModelId >= -1 && pagerPosition > -1;
    }

    public boolean isFavoritesBookStack(){
        return type != null && type==Type.FAVORITES_BOOK;
    }
    public int getListPosition() {
        return listPosition;
    }

    public int getTextPagePosition() {
        return textPagePosition;
    }

    public void setTextPagePosition(int textPagePosition) {
        this.textPagePosition = textPagePosition;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public int getPagerPosition() {
        return pagerPosition;
    }

    public void setPagerPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }

    public long getSliderModelId() {
        return sliderModelId;
    }

    public void setSliderModelId(long sliderModelId) {
        this.sliderModelId = sliderModelId;
    }

    public enum Type{ DAILY_READING,DAILY_VERSE,SEARCH, FAVORITES,FAVORITES_BOOK}

    /**
     * Holder class; the instance is created when getInstance first loads it.
     */
    private static class SingletonHelper {
        private static final BackStackService INSTANCE = new BackStackService();
    }
}
