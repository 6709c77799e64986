// Stand-in for the game-center SDK's screen: it answers at once, as a user who closes it without
// signing in or paying, and finishes.
package com.qihoopay.insdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.qihoopay.insdk.matrix.Matrix;

public class ContainerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Matrix.finished(getIntent());
        finish();
    }
}
