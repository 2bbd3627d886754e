/*
 * Loads MIDI bytes into a MediaPlayer off the main thread and, during playback, keeps sending the
 * play position to a WebView page as a cursor update. openMidiFileAsync writes the bytes to a temp
 * file, clears any previous player and prepares a new one, then shows the play icon on success or
 * a toast on failure. play switches between start and pause. Each start makes a Handler on the
 * calling thread and a polling thread that posts the position every 50 ms, and the Handler turns
 * each position into a JavaScript call. pause, seekTo and isPlaying use the player directly, so
 * they need a loaded player first.
 */
package obvetro.com.youpua.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.Constant;

public class MidiPlayerHelper {
    private Context context;

    /**
     * Null means no player is loaded; resetMediaPlayer puts it back to null.
     */
    private MediaPlayer mediaPlayer = null;

    private ImageView play_iv;

    private WebView webView;

    /**
     * Replaced on every start, and that start's poller sends through it.
     */
    private Handler handler;

    public MidiPlayerHelper(Context context,WebView webView,ImageView play_iv) {
        this.context = context;
        this.webView = webView;
        this.play_iv = play_iv;
    }

    public void openMidiFileAsync(byte[] bytes) {
        new AsyncTask<Void, Void, Integer>() {

            // Returns 0 on success and 1 on any exception; onPostExecute turns these into the icon
            // or a toast.
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    // Reset runs before writing because it deletes temp.mid under
                    // Constant.APP_PATH, the same file name the new bytes are written to.
                    resetMediaPlayer();
                    String filePath = FileUtil.getFile(bytes, "temp.mid");
                    prepareMediaPlayer(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 1;
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
                if(result==1) {
                    ToastUtil.showToast(context,R.string.open_file_error);
                }
                else{
                    play_iv.setVisibility(View.VISIBLE);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }


    /**
     * Does nothing when no player exists; otherwise stops, releases and drops the player and
     * deletes its temp file.
     */
    public synchronized void resetMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            FileUtil.deleteFile(Constant.APP_PATH+"temp.mid");
        }
    }

    public void prepareMediaPlayer(String filePath) throws Exception {
        mediaPlayer = new MediaPlayer();
        // The completion listener only swaps the icon back to play; the poller ends by itself once
        // isPlaying turns false.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play));
            }
        });
        mediaPlayer.setDataSource(filePath);
        mediaPlayer.prepare();
    }

    public void play() {
        if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();

                    // Built here, so it binds to the looper of the thread that calls play.
                    // msg.what carries the position in milliseconds, so 1500 becomes
                    // playerCursorUpdateTick(MillisToTicks('1500')).
                    handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            int position = msg.what;
                            webView.loadUrl("javascript:playerCursorUpdateTick(MillisToTicks('"+position+"'))");

                        }
                    };
                    new Thread(){
                        @Override
                        public void run() {
                            // Ends once playback stops, pauses or the player is released, so each
                            // start needs a new poller. The player is read under the lock that
                            // resetMediaPlayer holds, so it is not released between the check and
                            // the read.
                            while (true) {
                                int currenttime;
                                synchronized (MidiPlayerHelper.this) {
                                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                                        break;
                                    }
                                    currenttime = mediaPlayer.getCurrentPosition();//获取播放进度
                                }
                                Message msg = new Message();
                                msg.what=currenttime;//绑定currenttime
                                handler.sendMessage(msg);
                                try {
                                    // A 50 ms sleep gives about 20 cursor updates per second.
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                }else{
                    // Calling play while playing pauses; the poller then sees isPlaying false and
                    // exits, but unlike pause() the icon is left unchanged.
                    mediaPlayer.pause();
            }
        }
    }
    public void pause(){
        mediaPlayer.pause();
        play_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play));
    }

    public void seekTo(int position){
        mediaPlayer.seekTo(position);
    }

    public boolean isPlaying(){
       return mediaPlayer.isPlaying();
    }
}
