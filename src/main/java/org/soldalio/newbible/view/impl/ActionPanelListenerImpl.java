/*
 * An adapter that gives every ActionPanelListener callback an empty body. A subclass overrides
 * only the action-panel events it cares about, and each event it leaves alone does nothing.
 */
package org.soldalio.newbible.view.impl;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;

/**
 * The class is abstract although no method here is abstract, so it cannot be created directly and
 * callers must subclass it, for example anonymously.
 */
public abstract class ActionPanelListenerImpl implements ActionPanelListener {

    @Override
    public void onHideFullMode() {

    }

    @Override
    public void onShowFullMode() {

    }

    @Override
    public void onActionCancel() {

    }

    @Override
    public void onHideCursors() {

    }

    @Override
    public void onActionAddType(int contentIndex, ActionType type, long id, int start, int end) {

    }

    @Override
    public void onActionAddColor(int contentIndex, ColorUtil.ActionColor action, long id, int start, int end) {

    }

    @Override
    public void onActionAddNote(int contentIndex, String actionNote, long id, int start, int end) {

    }

    @Override
    public void onActionClearType(ActionType type) {

    }

    @Override
    public void onActionClearTypeAll(int start, int end) {

    }

    /**
     * The three onRemoveSpan overloads do not forward to one another. Overriding the two-argument
     * TextSpan form does not catch calls to the one-argument form, so override each form that
     * callers use.
     */
    @Override
    public void onRemoveSpan(TextSpan textSpan, boolean needConfirm) {

    }

    @Override
    public void onRemoveSpan(TextSpan textSpan) {

    }

    @Override
    public void onRemoveSpan(BookSpan bookSpan) {

    }

    /**
     * The overload is picked at compile time from the span argument's static type. A BookSpan and
     * a TextSpan therefore reach separate methods.
     */
    @Override
    public void onActionSaveSpanNote(int contentIndex, BookSpan bookSpan) {

    }

    @Override
    public void onActionSaveSpanNote(int contentIndex, TextSpan textSpan) {

    }
}
