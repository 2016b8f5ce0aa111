/*
 * Shows either the "about" panel or the "contact us" panel of one shared layout. The choice
 * follows the "title" extra of the launching intent, and the same text becomes the header.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentano.mskl.R;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        ImageView iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        TextView tv_service = (TextView) findViewById(R.id.tv_service);
        TextView tv_middle = (TextView) findViewById(R.id.tv_middle);
        LinearLayout about = (LinearLayout) findViewById(R.id.about);
        LinearLayout contact = (LinearLayout) findViewById(R.id.contact);
        // Callers must put a "title" extra on the intent; without it this is null and the equals
        // checks below throw.
        String title= getIntent().getStringExtra("title");
        tv_middle.setText(title);
        // Any title other than these two leaves both panels as the layout defines them.
        if (title.equals("关于")) {
            about.setVisibility(View.VISIBLE);
            contact.setVisibility(View.GONE);
        }
        if (title.equals("联系我们")) {
            about.setVisibility(View.GONE);
            contact.setVisibility(View.VISIBLE);
        }
        // Both listeners receive this activity so they can act on it, such as closing it or
        // opening the service terms.
        iv_left_img.setOnClickListener(new AboutCloseListener(this));
        tv_service.setOnClickListener(new AboutProtocolClickListener(this));
    }

}
