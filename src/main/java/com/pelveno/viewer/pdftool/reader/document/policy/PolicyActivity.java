package com.pelveno.viewer.pdftool.reader.document.policy;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveno.viewer.pdftool.reader.document.R;

/**
 * Shows the privacy policy.
 */
public class PolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.legacy_privacy_policy);
        setContentView(text);
    }
}
