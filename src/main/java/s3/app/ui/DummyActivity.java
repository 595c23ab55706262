package s3.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A notification's target: opens its link in WebViewActivity, or the main screen when it has none.
 */
public class DummyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("sNeedToShowUrl");
        if (link != null) {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("sNeedToShowUrl", link));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
