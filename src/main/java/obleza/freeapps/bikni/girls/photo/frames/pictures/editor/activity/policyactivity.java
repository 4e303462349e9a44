/*
 * Shows a screen whose layout holds a single WebView and loads the app's policy page into it as
 * soon as the layout is set.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;

public class policyactivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policyactivity);

        // findViewById can only find the WebView after setContentView has inflated the layout, so
        // this order matters.
        WebView web = findViewById(R.id.webv);
        web.loadUrl("https://policy-host.example/getPolicy.html");
    }
}
