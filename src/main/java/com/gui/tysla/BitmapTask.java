/*
 * Downloads, on the AsyncTask background thread, the image of every guide in Constant.guides and
 * of each of its steps, one after another, and stores each bitmap on the object it belongs to.
 */
package com.gui.tysla;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.gui.tysla.ads.Constant;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class BitmapTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            for (Guide guide :
                    Constant.guides) {
                guide.setImage(getImageBitmap(guide.getImageURL()));
                for (Step step :
                        guide.getSteps()) {
                    step.setImage(getImageBitmap(step.getImageURL()));
                }
            }
            return null;
        }

        private Bitmap getImageBitmap(String url) {
            Bitmap bm = null;
            // A null URL or a failed download gives null, and the error is logged rather than
            // thrown, so the loop goes on to the next image.
            if (url != null)
                try {
                    URL aURL = new URL(url);
                    URLConnection conn = aURL.openConnection();
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    BufferedInputStream bis = new BufferedInputStream(is);
                    bm = BitmapFactory.decodeStream(bis);
                    bis.close();
                    is.close();
                } catch (IOException e) {
                    Log.e("TAG", "Error getting bitmap", e);
                }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bm) {
        }

    }
