/*
 * Shows a web page whose toolbar title and address come from the "TITLE" and "URL" intent extras.
 * Both views are looked up in onCreate after the layout that contains them is set.
 */
package com.velrazo.numberdrop.settings;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.velrazo.numberdrop.NumberDropBaseActivity;
import com.velrazo.numberdrop.R;

public class WebActivity extends NumberDropBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        ((TextView) findViewById(R.id.toolbar_text)).setText(getIntent().getStringExtra("TITLE"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("URL"));
    }
}
