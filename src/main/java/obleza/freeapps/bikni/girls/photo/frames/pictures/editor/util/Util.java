package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity.MainActivity;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config.Configure;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model.FramesModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class Util {

    /**
     * A native ad row comes before every NATIVEADINTERVAL-th item of a frame or my-work list.
     */
    public static final int NATIVEADINTERVAL = 6;

    /**
     * Adds next on top of current (hidden where there is one) in flcontainer, tagged with its
     * simple class name, on the back stack.
     */
    public static void addNextFragment(MainActivity activity, Fragment next, Fragment current, boolean allowStateLoss) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.flcontainer, next, next.getClass().getSimpleName());
        if (current != null) {
            transaction.hide(current);
        }
        transaction.addToBackStack(next.getClass().getSimpleName());
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    public static boolean isOnline(Context context, boolean wifiOnly) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected()
                && (!wifiOnly || networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * The folder that saved pictures go to and that my work lists.
     */
    public static File getMyWorkDir(Context context) {
        File dir = new File(context.getFilesDir(), "MyWork");
        dir.mkdirs();
        return dir;
    }

    public interface OnFetchListener {
        void onFetched(String body);
    }

    /**
     * Reads url off the main thread and hands its body to listener on the main thread. A failed
     * request is printed and hands on nothing.
     */
    public static void fetch(final String url, final OnFetchListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"));
                    final StringBuilder body = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        body.append(line).append('\n');
                    }
                    reader.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFetched(body.toString());
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fetches a frame list (path under the backend's address) and rebuilds rows from it, then
     * tells adapter. The unlock map stored under unlockKey (written as "{}" when absent, so that a
     * reward can add to it) is read into unlockmetadata, and a frame whose id is in it shows as
     * free. The first countKey frames (14 while unset) are listed, with a native ad row at the
     * fixed interval, then a download tile carrying the next frame while more remain.
     */
    public static void loadFrames(final Fragment fragment, String path, final String unlockKey,
                                  final HashMap<String, String> unlockmetadata, final String countKey,
                                  final List<FramesModel> rows, final RecyclerView.Adapter adapter) {
        fetch(Configure.SERVER_URL_ADDRESS + path, new OnFetchListener() {
            @Override
            public void onFetched(String body) {
                if (!fragment.isAdded()) {
                    return;
                }
                MainActivity activity = (MainActivity) fragment.getActivity();
                String unlockjson = activity.sharedpreferences.getString(unlockKey, "");
                if (unlockjson.equals("")) {
                    unlockjson = "{}";
                    activity.edit.putString(unlockKey, unlockjson);
                    activity.edit.commit();
                }
                HashMap<String, String> unlocked = new Gson().fromJson(unlockjson, new TypeToken<HashMap<String, String>>() {
                }.getType());
                unlockmetadata.clear();
                unlockmetadata.putAll(unlocked);

                List<FramesModel> frames = new Gson().fromJson(body, new TypeToken<List<FramesModel>>() {
                }.getType());
                int count = activity.sharedpreferences.getInt(countKey, 14);
                rows.clear();
                for (int i = 0; i < frames.size() && i < count; i++) {
                    if (i > 0 && i % NATIVEADINTERVAL == 0) {
                        rows.add(new FramesModel(null, null, null, 1));
                    }
                    FramesModel frame = frames.get(i);
                    String paid = unlockmetadata.containsKey(frame.get_id()) ? "0" : frame.get_paid();
                    rows.add(new FramesModel(frame.get_id(), frame.get_appid(), paid, 2));
                }
                if (frames.size() > count) {
                    FramesModel next = frames.get(count);
                    rows.add(new FramesModel(next.get_id(), next.get_appid(), next.get_paid(), 0));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
