/*
 * Collects a recovery question and answer from two text fields and writes them to the inherited
 * preferences in one edit, but only when both are non-empty after trimming. A successful save
 * closes the screen with RESULT_OK. The toolbar's up arrow goes through onBackPressed, so it
 * leaves the same way as the back key and saves nothing.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for a recovery question and its answer, stored as recovery_question and recovery_passcode.
 * Saving returns RESULT_OK; leaving without saving returns RESULT_CANCELED, after which
 * MainActivity turns the lock off if no question was saved before.
 */
public class SecurityPasscodeActivity extends AdActivity {

    private EditText etQuestion;
    private EditText etAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_passcode);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etQuestion = findViewById(R.id.et_question);
        etAnswer = findViewById(R.id.et_answer);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Both fields are trimmed first, so input made only of spaces counts as empty; then the toast
     * shows, nothing is written and the screen stays open.
     */
    private void save() {
        String question = etQuestion.getText().toString().trim();
        String answer = etAnswer.getText().toString().trim();
        if (question.isEmpty() || answer.isEmpty()) {
            Toast.makeText(this, "Please enter question and answer", Toast.LENGTH_SHORT).show();
            return;
        }
        // apply() writes to disk later, but the in-memory preferences change at once, so a caller
        // reading them when the result arrives already sees the new pair.
        preferences.edit()
                .putString("recovery_question", question)
                .putString("recovery_passcode", answer)
                .apply();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
