/*
 * Drives the passcode keypad from its layout. Each digit key appends to one StringBuilder and
 * moves the indicator forward, and the right button removes the last digit. Full-length input is
 * cleared before it reaches the listener, and the listener alone judges it. Key labels and images
 * are read from the default preferences at construction and again on refresh.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Numeric passcode keypad: a title, one indicator dot per digit, ten digit keys and a left and a
 * right button. Once the typed digits reach the password length they are handed to the listener
 * and the input starts again.
 */
public class BlurLockView extends FrameLayout {

    /**
     * Every callback defaults to doing nothing, so a listener overrides only what it needs.
     */
    public interface OnPasswordInputListener {
        default void onPasswordEntered(String password) {}

        default void onKeyPressed(String key) {}

        default void onPasswordChanged(String password) {}

        default void onPasswordCleared(String password) {}

        default void logError(String error) {}
    }

    public interface OnLeftButtonClickListener {
        void onLeftButtonClick();
    }

    /**
     * Index i is the key for digit i; the constructor labels and wires the keys in this order.
     */
    private static final int[] KEY_IDS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3,
            R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    private final BigButtonView[] keys = new BigButtonView[KEY_IDS.length];
    private final TextView titleView;
    private final TextView leftButton;
    private final TextView rightButton;
    private final Indicator indicator;
    /**
     * Digits typed since the last clear, one character per key press.
     */
    private final StringBuilder typed = new StringBuilder();
    /**
     * Zero until setPasswordLength. With zero no entry ever completes, because the typed length is
     * at least 1 after the first key.
     */
    private int passwordLength;

    /**
     * Kept as given; entered passwords go to the listener, which does the checking.
     */
    private String correctPassword;
    private int blurRadius;
    private InputMode inputMode = InputMode.NUMBER;

    /**
     * A no-op default, so key presses need no null check; passing null to the setter would make
     * the next key press throw.
     */
    private OnPasswordInputListener onPasswordInputListener = new OnPasswordInputListener() {};
    private OnLeftButtonClickListener onLeftButtonClickListener;

    public BlurLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must hold every id looked up below; a missing one leaves a field null and the
        // constructor fails where it first uses that field.
        inflate(context, R.layout.blur_lock_view, this);
        titleView = findViewById(R.id.title);
        indicator = findViewById(R.id.indicator);
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);
        for (int i = 0; i < keys.length; i++) {
            keys[i] = findViewById(KEY_IDS[i]);
            keys[i].setText(String.valueOf(i));
            keys[i].setOnPressListener(this::onKeyPress);
        }
        leftButton.setOnClickListener(v -> {
            if (onLeftButtonClickListener != null) {
                onLeftButtonClickListener.onLeftButtonClick();
            }
        });
        rightButton.setOnClickListener(v -> deleteLastDigit());
        // Starts with empty text, which hides the left button until setLeftButton gives it a
        // label.
        setLeftButton("");
        loadKeys();
    }

    private void onKeyPress(String key) {
        onPasswordInputListener.onKeyPressed(key);
        typed.append(key);
        indicator.selectNextDot();
        onPasswordInputListener.onPasswordChanged(typed.toString());
        // Example with length 4: after keys 1, 2, 3, 4 the builder holds 1234, which is copied,
        // the input cleared, and 1234 passed on.
        if (typed.length() == passwordLength) {
            String password = typed.toString();
            // Cleared before onPasswordEntered, so the listener gets onPasswordCleared first and
            // meets an empty keypad in its own handler.
            clearInput();
            onPasswordInputListener.onPasswordEntered(password);
        }
    }

    private void deleteLastDigit() {
        // Nothing to delete: no dot moves and no callback fires.
        if (typed.length() == 0) {
            return;
        }
        typed.deleteCharAt(typed.length() - 1);
        indicator.deselectLastDot();
        onPasswordInputListener.onPasswordChanged(typed.toString());
    }

    /**
     * Key labels follow the "hide_keypad_key" preference; key images come from "image_N".
     */
    private void loadKeys() {
        boolean hideLabels = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("hide_keypad_key", false);
        for (int i = 0; i < keys.length; i++) {
            keys[i].setVisibility(hideLabels);
            keys[i].setImageResources(i);
        }
    }

    /**
     * Only the numeric keypad exists, so the mode is just kept.
     */
    public void setInputMode(InputMode inputMode, boolean clear) {
        this.inputMode = inputMode;
    }

    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
        // Changing the length drops typed digits without an onPasswordCleared callback.
        typed.setLength(0);
        indicator.setPasswordLength(passwordLength);
    }

    public void setCorrectPassword(String correctPassword) {
        this.correctPassword = correctPassword;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The left button is hidden while its text is empty.
     */
    public void setLeftButton(String text) {
        leftButton.setText(text);
        leftButton.setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
    }

    public void setRightButton(String text) {
        rightButton.setText(text);
    }

    public void setTextColor(int color) {
        // Only the ten digit keys are recoloured; the title and side buttons keep their colour.
        for (BigButtonView key : keys) {
            key.setTextColor(color);
        }
    }

    public void setOnPasswordInputListener(OnPasswordInputListener onPasswordInputListener) {
        this.onPasswordInputListener = onPasswordInputListener;
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener onLeftButtonClickListener) {
        this.onLeftButtonClickListener = onLeftButtonClickListener;
    }

    public void clearInput() {
        // Read before clearing, so the listener gets the digits that were dropped; it fires even
        // when nothing was typed.
        String cleared = typed.toString();
        typed.setLength(0);
        indicator.clearSelection();
        onPasswordInputListener.onPasswordCleared(cleared);
    }

    /**
     * Reads the keypad preferences and key images again and clears the input.
     */
    public void refresh() {
        // Keys are reloaded first, then the input is cleared and the listener told.
        loadKeys();
        clearInput();
    }
}
