/*
 * onCreate turns each action's remote paths into file paths under a fitness folder and queues one
 * {url, path} job per file that still needs fetching. It then posts the first call to next. next
 * starts the job at index done on the shared downloadListener, and that listener's completed
 * callback counts the job and calls next again, so downloads run one at a time until done reaches
 * the queue's size. The ended flag is set by end on finish, cancel or error; after that, no
 * callback starts another download or reports a second time.
 */
package com.weltario.happysport.widget.fitness;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lxj.xpopup.core.CenterPopupView;
import com.weltario.happysport.R;
import com.weltario.happysport.db.bean.FitnessAction;
import com.weltario.happysport.entity.fitness.FitnessActionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads each action's Lottie JSON, audio, description audio and video into app storage, one
 * file after the other. A remote file already stored there is not fetched again, and a path that
 * is already local is kept. onFinish gets one new FitnessAction record for each action that now
 * has a local file in place of a remote one (an empty list when there is none); the first failed
 * download ends with onError, the cancel button with onCancel. The dialog closes in every case.
 */
public class DownloadActionResourseDialogView extends CenterPopupView {

    /**
     * The order matches the remote and local arrays in onCreate and the record setters (index 0 is
     * the Lottie JSON, 3 the video); the kind also goes into each stored file's name.
     */
    private static final String[] KINDS = {"gif", "audio", "audioDes", "vedio"};

    private final String title;
    private final List<FitnessActionItem> actionItems;
    /**
     * Each entry is {remote URL, absolute local path}; a file already on disk and non-empty is
     * never queued.
     */
    private final List<String[]> jobs = new ArrayList<>();
    /**
     * Only actions with at least one http path get a record, so this can be shorter than
     * actionItems.
     */
    private final List<FitnessAction> records = new ArrayList<>();
    private ActionListener actionListener;
    private ProgressBar pbDownload;
    private TextView tvProgress;
    /**
     * Number of finished jobs, which is also the index of the next job to start in jobs.
     */
    private int done = 0;
    /**
     * Set once by end; next and error check it so nothing more happens after the dialog closes.
     */
    private boolean ended = false;

    public DownloadActionResourseDialogView(@NonNull Context context, String title, List<FitnessActionItem> actionItems) {
        super(context);
        this.title = title;
        this.actionItems = actionItems;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Back and outside taps cannot close the dialog, so it only closes through cancel, success
        // or error, and each of these tells the listener.
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        // An empty title keeps the layout's own.
        if (!TextUtils.isEmpty(title)) ((TextView) findViewById(R.id.layout_download_action_tv_title)).setText(title);
        pbDownload = findViewById(R.id.layout_download_action_pb);
        tvProgress = findViewById(R.id.layout_download_action_tv_progress);
        findViewById(R.id.layout_download_action_tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // end sets ended before the download is paused, so a callback arriving afterwards
                // neither starts the next job nor reports.
                end();
                FileDownloader.getImpl().pause(downloadListener);
                if (actionListener != null) actionListener.onCancel();
            }
        });
        // Uses app-specific external storage and falls back to internal files when that directory
        // is null.
        File dir = getContext().getExternalFilesDir("fitness");
        if (dir == null) dir = new File(getContext().getFilesDir(), "fitness");
        for (FitnessActionItem item : actionItems) {
            String[] remote = {item.gifJsonPath, item.audioPath, item.audioDesPath, item.vedioPath};
            String[] local = new String[KINDS.length];
            boolean changed = false;
            for (int i = 0; i < KINDS.length; i++) {
                // A null path or one not starting with http is taken as already local, copied as
                // is and never downloaded.
                if (remote[i] == null || !remote[i].startsWith("http")) {
                    local[i] = remote[i];
                    continue;
                }
                String name = remote[i].substring(remote[i].lastIndexOf('/') + 1);
                // The name is action_<id>_<kind> plus the URL's last segment from its last dot: id
                // 7 with .../run.mp3 gives action_7_audio.mp3, while a segment with no dot, run,
                // is appended whole as action_7_audiorun.
                File file = new File(dir, "action_" + item.id + "_" + KINDS[i] + name.substring(Math.max(0, name.lastIndexOf('.'))));
                local[i] = file.getAbsolutePath();
                changed = true;
                // A zero-length file at that path is fetched again; a non-empty one is kept.
                if (!file.isFile() || file.length() == 0) jobs.add(new String[]{remote[i], local[i]});
            }
            // A record is made even when every file was already stored, since its local paths
            // still replace the remote ones.
            if (changed) {
                FitnessAction record = new FitnessAction();
                record.setId(item.id);
                record.setCourseId(item.courseId);
                record.setGifJsonPath(local[0]);
                record.setAudioPath(local[1]);
                record.setAudioDesPath(local[2]);
                record.setVedioPath(local[3]);
                records.add(record);
            }
        }
        // Kept at least 1 so the bar has a valid max; with no jobs, next reports onFinish on its
        // first run.
        pbDownload.setMax(Math.max(1, jobs.size()));
        // Posted, so the listener hears of the result only after show() has returned.
        post(new Runnable() {
            @Override
            public void run() {
                next();
            }
        });
    }

    private void next() {
        if (ended) return;
        pbDownload.setProgress(done);
        // Shows finished jobs over the total, e.g. 2/5 after two of five files.
        tvProgress.setText(new StringBuffer().append(done).append("/").append(jobs.size()));
        if (done == jobs.size()) {
            end();
            if (actionListener != null) actionListener.onFinish(records);
            return;
        }
        String[] job = jobs.get(done);
        // Starts only the job at index done; the following one is started from completed.
        FileDownloader.getImpl().create(job[0]).setPath(job[1]).setListener(downloadListener).start();
    }

    private void end() {
        ended = true;
        dismiss();
    }

    private final FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        @Override
        protected void completed(BaseDownloadTask task) {
            // Advancing done before next moves both the progress and the job index by one.
            done++;
            next();
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // Errors arriving after cancel or finish are ignored, so onError never follows
            // onCancel or onFinish.
            if (ended) return;
            end();
            if (actionListener != null) actionListener.onError();
        }
    };

    public interface ActionListener {
        void onCancel();

        void onFinish(List<FitnessAction> fitnessActions);

        void onError();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_download_action_dialog;
    }
}
