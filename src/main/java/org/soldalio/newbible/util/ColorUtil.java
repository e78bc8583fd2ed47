/*
 * Picks theme colors and applies them to drawables, views and whole view trees. Most choices read
 * Settings.isDayMode to pick between a day resource and a night resource. Instance methods resolve
 * resource ids through the Context stored by init, so init must run before them; the static
 * helpers resolve through the view's own Context or the application Context. The recursive walks
 * tint ImageView or TextView leaves under a ViewGroup, and positions index into the ActionColor
 * enum to choose among the action color resources.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.StyleRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.BaseApplication;

public class ColorUtil {

    /**
     * Set only by init; getColorByRes, setColorState(Drawable, int), setTextColor and
     * prepareFABTint all resolve colors through it.
     */
    private Context context;

    private static class SingletonHelper{
        private static final ColorUtil INSTANCE=new ColorUtil();
    }

    private ColorUtil(){
    }
    
    public static ColorUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
    
    /**
     * COLOR_1 and any unlisted constant fall to the default branch, so the result is always one of
     * the action color resources; for example, COLOR_4 gives action_color_4.
     */
    public int getColorResId(ActionColor actionColor){
        int colorId;
        switch(actionColor){
            case COLOR_2:
                colorId = R.color.action_color_2;
                break;
            case COLOR_3:
                colorId = R.color.action_color_3;
                break;
            case COLOR_4:
                colorId = R.color.action_color_4;
                break;
            case COLOR_5:
                colorId = R.color.action_color_5;
                break;
            case COLOR_6:
                colorId = R.color.action_color_6;
                break;
            case COLOR_7:
                colorId = R.color.action_color_7;
                break;
            case COLOR_8:
                colorId = R.color.action_color_8;
                break;
            case COLOR_9:
                colorId = R.color.action_color_9;
                break;
            case COLOR_10:
                colorId = R.color.action_color_10;
                break;
            default:
                colorId = R.color.action_color_1;
                break;
        }
        return colorId;
    }

    /**
     * The color argument is a resource id, not a color int; it is resolved through the stored
     * Context before tinting, and a null drawable is skipped.
     */
    public void setColorState(Drawable drawable, @ColorRes int color) {

        if (drawable == null) return;
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this.context, color));
    }

    /**
     * The position is an ActionColor ordinal: 2 gives COLOR_3 and then action_color_3, while -1 or
     * 10 (with ten constants) gives a transparent background.
     */
    public static void prepareColorViewByPosition(View view, int position){
        if(position >= ActionColor.values().length || position < 0){
            prepareColorView(view, android.R.color.transparent);
        } else {
            prepareColorView(view, getInstance().getColorResId(ActionColor.values()[position]));
        }
    }

    public static ActionColor getColorByPosition(int position) {
        // Uses the same bounds as prepareColorViewByPosition but returns null when out of range,
        // so callers must check for null.
        return position >= ActionColor.values().length || position < 0 ? null : ActionColor.values()[position];
    }

    /**
     * The view's background is recolored only when it is a shape, gradient or plain color
     * drawable; any other background, or none, is left as it is.
     */
    public static void prepareColorView(View view, int colorId){
        if(view==null){
            return;
        }
        Drawable drawable = view.getBackground();
        // ShapeDrawable has no setColor, so the color is set on its Paint.
        if(drawable instanceof ShapeDrawable){
            ((ShapeDrawable) drawable).getPaint().setColor(ContextCompat.getColor(view.getContext(), colorId));
        }else if(drawable instanceof GradientDrawable){
            ((GradientDrawable)drawable).setColor(ContextCompat.getColor(view.getContext(), colorId));
        }else if(drawable instanceof ColorDrawable){
            ((ColorDrawable) drawable).setColor(ContextCompat.getColor(view.getContext(), colorId));
        }
    }

    /**
     * The declaration order is the contract for the position methods above; reordering or
     * inserting constants changes which color a stored position maps to.
     */
    public enum ActionColor{
        COLOR_1,
        COLOR_2,
        COLOR_3,
        COLOR_4,
        COLOR_5,
        COLOR_6,
        COLOR_7,
        COLOR_8,
        COLOR_9,
        COLOR_10;
    }

    /**
     * Tints the icon with the toolbar icon color for the current day or night mode.
     */
    public void setIconColorState(ImageView actionIcon) {
        if(actionIcon == null){
            return;
        }
        setColorState(actionIcon.getDrawable(),Settings.getInstance().isDayMode()
                ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
    }

    public void setColorState(ImageView actionIcon, @ColorRes int colorId) {
        if(actionIcon == null){
            return;
        }
        setColorState(actionIcon.getDrawable(), colorId);
    }

    public void prepareIconMode(View view) {
        prepareIconMode(view,Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
    }

    /**
     * A lone ImageView passed here is not tinted, because only ViewGroups are walked; nested
     * groups are visited recursively and ImageView children are tinted, while other leaves are
     * ignored.
     */
    public void prepareIconMode(View view,@ColorRes int colorId) {
        if(view == null || !(view instanceof ViewGroup)){
            return;
        }
        for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++){
            if(((ViewGroup)view).getChildAt(i) instanceof  ViewGroup){
                prepareIconMode(((ViewGroup)view).getChildAt(i), colorId);
            }else if(((ViewGroup)view).getChildAt(i) instanceof  ImageView){
                getInstance().setColorState((ImageView) ((ViewGroup)view).getChildAt(i), colorId);
            }
        }
    }

    /**
     * Unlike prepareIconMode, this tints with the color int from Settings.getTextColor and also
     * handles a single ImageView. Exceptions from tinting are ignored, so one failing icon does
     * not stop the walk.
     */
    public static void prepareIconModeColor(View view) {
        if(view == null){
            return;
        }
        if(view instanceof ImageView){
            try{
                DrawableCompat.setTint(((ImageView)view).getDrawable(),
                        Settings.getInstance().getTextColor());
            }catch (Exception ignored){}
        }else {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i) instanceof ViewGroup) {
                    prepareIconModeColor(((ViewGroup) view).getChildAt(i));
                } else if (((ViewGroup) view).getChildAt(i) instanceof ImageView) {
                    try {
                        DrawableCompat.setTint(((ImageView) ((ViewGroup) view).getChildAt(i)).getDrawable(),
                                Settings.getInstance().getTextColor());
                    }catch (Exception ignored){}
                }
            }
        }
    }

    public void prepareTextMode(View view) {
        prepareTextMode(view,Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
    }

    /**
     * Follows the same walk as prepareIconMode but colors TextView leaves, which also matches
     * TextView subclasses such as Button and EditText.
     */
    public void prepareTextMode(View view,@ColorRes int res) {
        if(view == null || !(view instanceof ViewGroup)){
            return;
        }
        for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++){
            if(((ViewGroup)view).getChildAt(i) instanceof  ViewGroup){
                prepareTextMode(((ViewGroup)view).getChildAt(i), res);
            }else if(((ViewGroup)view).getChildAt(i) instanceof  TextView){
                setTextColor((TextView) ((ViewGroup)view).getChildAt(i), res);
            }
        }
    }

    public void setTextColor(TextView textView) {
        setTextColor(textView, Settings.getInstance().isDayMode()
                ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
    }

    /**
     * There is no null check here, unlike the icon helpers; res is resolved through the stored
     * Context.
     */
    public void setTextColor(TextView textView, int res) {
        textView.setTextColor(getColorByRes(res));
    }

    @StyleRes
    public static int getDialogThemeResId() {
        // Picks the dialog style for the current day or night mode.
        return Settings.getInstance().isDayMode() ? R.style.DialogTheme : R.style.DialogThemeNight;
    }

    @StyleRes
    public static int getDialogPageThemeResId() {
        return Settings.getInstance().isDayMode() ? R.style.DialogPageTheme : R.style.DialogPageThemeNight;
    }

    public int getColorByRes(@ColorRes int colorId) {
        return ContextCompat.getColor(this.context, colorId);
    }

    /**
     * Returns a color int from Settings, not a resource id.
     */
    public static int getBackgroundColor() {
        return Settings.getInstance().getPageBgColor();
    }

    public static int getToolBarBackgroundResource() {
        // In day mode this returns a drawable resource and in night mode a color resource; both
        // work with setBackgroundResource.
        return Settings.getInstance().isDayMode() ? R.drawable.toolbar_background : R.color.toolbar_color_n;
    }

    public static void prepareDividers(View[] dividers) {
        // The array must be non-null, but null entries are skipped; the resource is chosen once
        // for the whole loop.
        int drawableId = Settings.getInstance().isDayMode() ? R.color.synchronization_divider : R.color.divider_n;
        for(int i = 0; i < dividers.length; i++){
            if(dividers[i] != null) {
                dividers[i].setBackgroundResource(drawableId);
            }
        }
    }

    public static void prepareDivider(View divider) {
        if(divider == null){
            return ;
        }
        int drawableId = Settings.getInstance().isDayMode() ? R.color.synchronization_divider : R.color.divider_n;
        divider.setBackgroundResource(drawableId);
    }

    /**
     * Returns the SeekBar text color.
     * @return The default seek bar text color
     */
    public static int getDefaultColorSeekBarTextDay() {
        // Resolves through the application Context, so it does not need init.
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.text_color_default_day);
    }

    /**
     * Returns the SeekBar text color.
     * @return The default seek bar text color
     */
    public static int getDefaultColorSeekBarTextNight() {
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.text_color_default_night);
    }

    /**
     * Returns the SeekBar background color.
     * @return The default seek bar background color
     */
    public static int getDefaultColorSeekBarBgDay() {
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.bg_color_default_day);
    }

    /**
     * Returns the SeekBar background color.
     * @return The default seek bar background color
     */
    public static int getDefaultColorSeekBarBgNight() {
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.bg_color_default_night);
    }

    @ArrayRes
    public static int getSettingsBgColorsDayRes() {
        // Returns the id of a color array resource, not the colors themselves.
        return R.array.page_bg_colors_day;
    }

    @ArrayRes
    public static int getSettingsBgColorsNightRes() {
        return R.array.page_bg_colors_night;
    }

    @ArrayRes
    public static int getSettingsTextColorsDayRes() {
        return R.array.text_colors_day;
    }

    @ArrayRes
    public static int getSettingsTextColorsNightRes() {
        return R.array.text_colors_night;
    }

    public void prepareFABTint(FloatingActionButton floatingActionButton) {
        if(floatingActionButton == null){
            return;
        }
        int color = Settings.getInstance().isDayMode()
                ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        // Wrapping gives a drawable that supports tinting on every API level; it is set back on
        // the button because the tint lives on the wrapped drawable.
        Drawable drawable = DrawableCompat.wrap(floatingActionButton.getDrawable());
        DrawableCompat.setTint(drawable, getColorByRes(color));
        floatingActionButton.setImageDrawable(drawable);
    }
}
