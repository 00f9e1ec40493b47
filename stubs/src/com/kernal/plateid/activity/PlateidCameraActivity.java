/*
 * Stand-in for the kernal plate recognition engine's camera screen (com.kernal.plateid, not served
 * by any registry). No camera recognition is rebuilt: the scene in front of the camera is a
 * picture file that a run or a test names in scenePath. When that picture carries a plate (see
 * ImportPicRecog.readPlate), the screen answers as the engine does: extras RecogResult (plate,
 * colour), savePicturePath (the full picture, copied) and screenDirection (1 portrait, 0
 * landscape). Otherwise it waits; back cancels.
 */
package com.kernal.plateid.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.kernal.plateid.CoreSetup;
import com.kernal.plateid.controller.ImportPicRecog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PlateidCameraActivity extends Activity {
    public static volatile String scenePath;

    public CoreSetup coreSetup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coreSetup = (CoreSetup) getIntent().getSerializableExtra("coreSetup");
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("请将车牌置于取景框内");
        setContentView(hint);
    }

    @Override
    public void onResume() {
        super.onResume();
        String scene = scenePath;
        String[] plate = ImportPicRecog.readPlate(scene);
        if (plate == null) {
            return;
        }
        File dir = new File(getExternalFilesDir(null), "plateid");
        File picture = new File(dir, "plate-" + System.currentTimeMillis() + ".jpg");
        if (!dir.isDirectory() && !dir.mkdirs() || !copy(new File(scene), picture)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("RecogResult", plate);
        data.putExtra("savePicturePath", picture.getPath());
        boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        data.putExtra("screenDirection", portrait ? 1 : 0);
        setResult(RESULT_OK, data);
        finish();
    }

    public static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
