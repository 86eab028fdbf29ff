// Stand-in for agraham's Dialogs B4A library (no registry serves it): a modal AlertDialog holding one EditText.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.ModalLoop;

public class InputDialog {
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private boolean passwordMode;
    private String input = "";
    private String hint = "";
    private Integer hintColor;

    /** An android.text.InputType value, e.g. 1 text, 2 numbers. */
    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setPasswordMode(boolean passwordMode) {
        this.passwordMode = passwordMode;
    }

    /** The text the field starts with; after Show, the text typed. */
    public void setInput(String input) {
        this.input = input;
    }

    public String getInput() {
        return input;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHintColor(int color) {
        hintColor = color;
    }

    /**
     * Shows the dialog and returns when it is closed: DialogResponse.POSITIVE, NEGATIVE, or CANCEL (the neutral
     * button, Back, or a touch outside). A button with an empty caption is not shown.
     */
    public int Show(String message, String title, String positive, String negative, String neutral, BA ba,
                    Bitmap icon) {
        int[] result = new int[1];
        AlertDialog dialog = Msgbox.build(ba, message, title, positive, neutral, negative, icon, result);
        EditText field = new EditText(dialog.getContext());
        field.setInputType(passwordInputType());
        field.setText(input);
        field.setHint(hint);
        if (hintColor != null)
            field.setHintTextColor(hintColor);
        dialog.setView(field);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ModalLoop.runModal(dialog);
        input = field.getText().toString();
        return result[0];
    }

    /** The input type with its password variation when in password mode. */
    private int passwordInputType() {
        if (!passwordMode)
            return inputType;
        int typeClass = inputType & InputType.TYPE_MASK_CLASS;
        int rest = inputType & ~InputType.TYPE_MASK_VARIATION;
        if (typeClass == InputType.TYPE_CLASS_NUMBER)
            return rest | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        return rest | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }
}
