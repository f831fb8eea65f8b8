package com.torvanex.game.lshf.dl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * 文字输入界面. OK puts the typed text into textContent and closes; the game windows poll
 * textContent in update() and set it back to null once applied.
 */
public class TextFeildEditActivity extends Activity {
    public static String textContent;

    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textfeild_edit);
        etContent = (EditText) findViewById(R.id.textfeild_content);
        Button btnOk = (Button) findViewById(R.id.textfeild_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textContent = etContent.getText().toString();
                finish();
            }
        });
    }
}
