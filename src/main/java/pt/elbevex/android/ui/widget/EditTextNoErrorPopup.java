/*
 * An EditText that shows an error icon at the right end of the field instead of a popup, and
 * clears it on any edit. Both setError overloads lead to the two-argument one, which either
 * removes all compound drawables or sets the error icon. A text watcher added at construction
 * calls setError(null) after each change.
 */
package pt.elbevex.android.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import pt.elbevex.android.R;

/*
    Shows an error icon instead of the standard error popup (bubble),
    and removes it when the text is changed.
 */

public class EditTextNoErrorPopup extends EditText {

    public EditTextNoErrorPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
       // The watcher field's initializer runs after super returns and before this body, so it is
       // already non-null here.
       this.addTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            EditTextNoErrorPopup.this.setError(null);
        }
    };

    @Override
    public void setError(CharSequence error) {
        // Routing through the two-argument overload means the popup path is never reached.
        setError(error, null);
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        Resources res = getResources();
        if (error == null) {
            // Clearing removes all four compound drawables, including any set elsewhere on this
            // view.
            setCompoundDrawables(null, null, null, null);
        } else {
            // The icon argument is ignored; the fixed error drawable is always used.
            Drawable errorIcon = res.getDrawable(R.drawable.indicator_input_error);
            // A drawable without bounds is drawn at zero size, so bounds are set to its intrinsic
            // size.
            errorIcon.setBounds(new Rect(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight()));
            setCompoundDrawables(null, null, errorIcon, null);
        }
    }

}
