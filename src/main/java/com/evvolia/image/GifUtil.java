/*
 * Plays an animated GIF by pushing decoded frames to an ImageFrameListener from a background
 * thread. setGifHandler decodes the whole input first, delivers a still image directly, and starts
 * an ImageHandler only when there are two or more frames. ImageHandler's thread calls SetNextFrame
 * in a loop, sleeping for each frame's delay. Stop pauses the loop and Start resumes it. Close
 * ends it, using mHandler as the shared monitor and the mRunning and mStop flags to coordinate.
 */
package com.evvolia.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;

public class GifUtil {

    public interface ImageFrameListener {
        void onImageFrame(Bitmap bitmap, int frameIndex);
    }

    /**
     * A nonzero result from read gives null. One frame goes to the listener once, as index 0, with
     * no handler. Zero frames gives null. Any exception is printed and also gives null.
     */
    public static ImageHandler setGifHandler(InputStream is, ImageFrameListener listener) {
        try {
            GifDecoder d = new GifDecoder();
            if (d.read(is) != 0) {
                return null;
            }
            if (d.getFrameCount() == 1) {
                listener.onImageFrame(d.getBitmap(), 0);
                return null;
            } else if (d.getFrameCount() <= 1) {
                return null;
            } else {
                ImageHandler h = new ImageHandler();
                h.mDecoder = d;
                h.mListener = listener;
                h.Start();
                return h;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ImageHandler setGifHandler(String fname, ImageFrameListener listener) {
        try {
            FileInputStream fs = new FileInputStream(fname);
            ImageHandler h = setGifHandler(fs, listener);
            return h;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This is a substring test on the lowercased name, so "a.GIF.txt" also counts as a GIF.
     */
    public static boolean isGif(String fname) {
        return fname.toLowerCase().contains(".gif");
    }

    public static class ImageHandler {
        private GifDecoder mDecoder;
        private ImageFrameListener mListener;
        private Thread mThread;
        boolean mRunning = true;
        boolean mStop = false;
        Object mHandler = new Handler();
        private int nCurFrame = 0;

        /**
         * The negative delay is clamped because Thread.sleep throws on negative values. The index
         * wraps around, so with 3 frames, index 2 advances to 0.
         */
        final int SetNextFrame() {
            this.mListener.onImageFrame(this.mDecoder.getFrame(this.nCurFrame), this.nCurFrame);
            int delay = this.mDecoder.getDelay(this.nCurFrame);
            if (delay < 0) {
                delay = 0;
            }
            this.nCurFrame++;
            if (this.nCurFrame >= this.mDecoder.getFrameCount()) {
                this.nCurFrame = 0;
            }
            return delay;
        }

        /**
         * Only the inner loop stops. The thread finishes its current sleep, then waits on
         * mHandler.
         */
        public void Stop() {
            this.mRunning = false;
        }

        /**
         * Both flags are set before notify so the woken thread's wait condition fails and its
         * outer loop ends.
         */
        public void Close() {
            if (this.mThread != null) {
                this.mStop = true;
                this.mRunning = false;
                synchronized (this.mHandler) {
                    this.mHandler.notify();
                }
                this.mThread = null;
            }
        }

        /**
         * The current frame is shown at once. The index is then advanced so the thread's first
         * SetNextFrame shows the next frame instead of repeating it: first Start shows frame 0,
         * and the thread begins at frame 1.
         */
        public void Start() {
            this.mListener.onImageFrame(this.mDecoder.getFrame(this.nCurFrame), this.nCurFrame);
            if (this.mThread == null) {
                this.mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (!ImageHandler.this.mStop) {
                                while (ImageHandler.this.mRunning) {
                                    Thread.sleep(ImageHandler.this.SetNextFrame());
                                }
                                // paused: wait until Start() or Close() wakes the thread
                                synchronized (ImageHandler.this.mHandler) {
                                    // Rechecking in a loop guards against spurious wakeups.
                                    while (!ImageHandler.this.mRunning && !ImageHandler.this.mStop) {
                                        ImageHandler.this.mHandler.wait();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // An exception such as InterruptedException ends the thread after it
                            // is logged here.
                            e.printStackTrace();
                        }
                        Log.i("AdsThread", "Terminated");
                    }
                });
                this.mThread.start();
            } else {
                // resume the paused animation thread
                this.mRunning = true;
                synchronized (this.mHandler) {
                    this.mHandler.notify();
                }
            }
            this.mDecoder.getDelay(this.nCurFrame);
            this.nCurFrame++;
            if (this.nCurFrame >= this.mDecoder.getFrameCount()) {
                this.nCurFrame = 0;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            Close();
            super.finalize();
        }
    }
}
