/*
 * Shows the privacy policy in a WebView and lets the user reopen the ad consent choices from the
 * options menu. The inset listener, up arrow and menu handler keep the page usable, and the menu
 * path hands control to the User Messaging Platform form, reporting back only when the form ends
 * with an error.
 */
package com.mivorio.dev375438.app353736;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class InfoPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);

        View root = findViewById(R.id.infoRootLayout);
        // Pads only the top and bottom by the system-bar heights and sets left and right padding
        // to zero; the insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(0, bars.top, 0, bars.bottom);
            return windowInsets;
        });

        // The action bar is absent under a theme without one, so the up arrow is enabled only when
        // it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        WebView privacy = findViewById(R.id.privacy);

        privacy.getSettings().setJavaScriptEnabled(true);
        privacy.loadUrl("https://www.app-publisher.example/privacy/");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen and returns to the activity that launched it.
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.privacy_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ChangePolicyButton) {
            // A dismissal without error needs no feedback; only a non-null FormError is shown, as
            // a short toast.
            UserMessagingPlatform.showPrivacyOptionsForm(this, new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public void onConsentFormDismissed(@Nullable FormError formError) {
                    if (formError != null) {
                        Toast.makeText(InfoPage.this, formError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Returning true marks the item as handled so it does not fall through to the
            // superclass.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

}
