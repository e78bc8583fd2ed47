package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;

/**
 * One entry of a favourites list: either a whole-verse mark (actionType set, read from the Text
 * row) or a mark on part of a verse (actionType null, textSpan set). Both carry the verse.
 */
public class TextViewModel {

    private ActionType actionType;
    private TextSpan textSpan;
    private Text text;

    public TextViewModel(ActionType actionType, Text text) {
        this.actionType = actionType;
        this.text = text;
    }

    public TextViewModel(TextSpan textSpan, Text text) {
        this.textSpan = textSpan;
        this.text = text;
    }

    /**
     * Null for a span entry.
     */
    public ActionType getActionType() {
        return actionType;
    }

    /**
     * Null for a whole-verse entry.
     */
    public TextSpan getTextSpan() {
        return textSpan;
    }

    public Text getText() {
        return text;
    }
}
