package cn.renraren.loveitapplication;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.renraren.loveitapplication.dao.QuestionRepository;
import cn.renraren.loveitapplication.model.BigCatalog;

import java.util.ArrayList;

/**
 * 应用启动类，负责初始化页面，同时配置主页按钮功能、显示欢迎画面
 */
public class MainActivity extends Activity {
    private Button btnSxlx;
    private Button btnSjlx;
    private Button btnZjlx;
    private Button btnMnks;
    private Button btnCtjlb;
    private Button btnPoint;
    private Button btnLaw;
    private Button btnCheats;
    private Button btnCollection;
    private Button btnSwitch;
    private ImageView imgMnks;

    private BigCatalog currentItem;
    private ArrayList<BigCatalog> menuItems;
    private ProgressDialog progressDialog;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private boolean permissionGranted;


    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press always shows the hint, since the current time minus 0 exceeds 2000.
     */
    long lastBackTime = 0;
    /**
     * Id of the exam built by the worker thread in MenuClickListener; it is written before message
     * 1 is sent and read by handler when building the MnksActivity intent.
     */
    int examId = 0;
    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * dismiss the dialog and start activities. Message 1 means the random exam is ready: the
     * loading dialog closes and MnksActivity opens with examId under the key "examid".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressDialog.dismiss();
                    Intent intent = new Intent(MainActivity.this, MnksActivity.class);
                    intent.putExtra("examid", examId);
                    startActivity(intent);
                    break;
            }
        }

    };

    //动态申请权限
    private void requestStoragePermissions() {
            int writePermission_Code = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission_Code = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int recordPermission_Code = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            // Only all three permissions granted count as enough; the request runs when any one
            // of them is missing.
            if (writePermission_Code == PackageManager.PERMISSION_GRANTED
                    && readPermission_Code == PackageManager.PERMISSION_GRANTED
                    && recordPermission_Code == PackageManager.PERMISSION_GRANTED) {
                // 功能开放
            } else {
                //判断是否需要提示
                if (!needPermissionRationale()) {
                    // The system prompt is shown here only when needPermissionRationale returned
                    // false; otherwise the dialog from showPermissionDialog makes the same
                    // request, with request code 1, once it is confirmed.
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO}, 1);
                }
            }
    }

    //  是否需要提示ActivityCompat
    private boolean needPermissionRationale(){
        // Checks the three permissions in order and stops at the first one that needs a rationale,
        // so the dialog appears at most once per call; returning true leaves the request to that
        // dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE)) {
            showPermissionDialog();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale
                (this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPermissionDialog();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale
                (this, Manifest.permission.RECORD_AUDIO)) {
            showPermissionDialog();
        } else {
            return false;
        }
        return true;

    }

    /**
     * The positive button repeats the three-permission request with code 1, which
     * onRequestPermissionsResult matches; the negative button only closes the dialog and requests
     * nothing.
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setMessage("学在指尖应用需要获取您的SD卡读写权限,语音权限,是否授权？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO}, 1);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Must run after setContentView, because every findViewById here looks up views in the
     * activity_main layout.
     */
    private void initViews() {
        btnSxlx = (Button) findViewById(R.id.btn_sxlx);
        btnSjlx = (Button) findViewById(R.id.btn_sjlx);
        btnZjlx = (Button) findViewById(R.id.btn_zjlx);
        btnCtjlb = (Button) findViewById(R.id.btn_ctjlb);

        btnPoint = (Button) findViewById(R.id.btn_point);
        btnLaw = (Button) findViewById(R.id.btn_law);
        btnCollection = (Button) findViewById(R.id.btn_collection);
        btnCheats = (Button) findViewById(R.id.btn_cheats);
        btnMnks = (Button) findViewById(R.id.btn_mnks);
        btnSwitch = (Button) findViewById(R.id.btn_switch);
        imgMnks = (ImageView) findViewById(R.id.img_mnks);
        QuestionRepository repository = new QuestionRepository(this);
        // The cast requires getBigCatalogs to return an ArrayList, and the reads below need at
        // least three rows; rows 0, 1 and 2 label btnPoint, btnLaw and btnCheats in that order,
        // and fewer rows throw IndexOutOfBoundsException.
        menuItems = (ArrayList<BigCatalog>) repository.getBigCatalogs();

        //根据数据库动态显示按钮名称
        currentItem = menuItems.get(0);
        btnPoint.setText(currentItem.getName());
        currentItem = menuItems.get(1);
        btnLaw.setText(menuItems.get(1).getName());
        currentItem = menuItems.get(2);
        btnCheats.setText(menuItems.get(2).getName());
        //为按钮注册监听器
        btnSxlx.setOnClickListener(new MenuClickListener());
        // Each view gets its own MenuClickListener, which holds no state, so onClick picks the
        // action from the view id alone.
        btnSjlx.setOnClickListener(new MenuClickListener());
        btnZjlx.setOnClickListener(new MenuClickListener());
        btnCtjlb.setOnClickListener(new MenuClickListener());
        btnPoint.setOnClickListener(new MenuClickListener());
        imgMnks.setOnClickListener(new MenuClickListener());
        btnCollection.setOnClickListener(new MenuClickListener());
        btnLaw.setOnClickListener(new MenuClickListener());
        btnCheats.setOnClickListener(new MenuClickListener());
        btnMnks.setOnClickListener(new MenuClickListener());
        btnSwitch.setOnClickListener(new MenuClickListener());


        //加载小二维码
        ImageView smallView = (ImageView) findViewById(R.id.erweima_small);
        //为小二维码注册一个点击事件，可以点击放大，并且长按会跳转微信
        smallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout, dialog and listeners are built afresh on every tap, so each click
                // shows a new dialog.
                LayoutInflater inflaterDl = LayoutInflater.from(MainActivity.this);
                View layout = inflaterDl.inflate(R.layout.activity_erweima, null);
                AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
                //注册大图标图片
                ImageView imageView2 = (ImageView) layout.findViewById(R.id.erweima);
                dialog.setView(layout);
                dialog.show();
                //点击一下，取消对话框
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            Uri uri = Uri.parse("weixin://");
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, "无法跳转到微信，请检查您是否安装了微信！", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // getPreferences gives a preferences file private to this activity; onDestroy writes the
        // isFirst flag into it.
        prefs = getPreferences(MODE_PRIVATE);
        // Permission handling runs first. startActivity only queues SplashActivity, so initViews
        // still runs within this onCreate call.
        requestStoragePermissions();

        // 欢迎界面
        Intent intent = new Intent(MainActivity.this, SplashActivity.class);
        startActivity(intent);
        // 初始化组件
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // commit writes synchronously and returns only after the flag is stored.
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("isFirst", true);
        prefsEditor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat events from a held key are ignored, so holding back counts as one press. Example:
        // a press at time T shows the hint and records T; a press at T+1500 is within 2000 ms and
        // goes home, while a press at T+2500 shows the hint again and records T+2500.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(this, "再按一次返回键退出" + this.getResources().getString(R.string.app_name) + "应用", Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
            } else {
                // Sends the user to the launcher instead of finishing, so this activity stays
                // alive in its task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            // Every first back press is consumed here, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only grantResults[0], the write-storage result of request code 1, sets
        // permissionGranted. An empty array, as happens when the request is interrupted, leaves
        // the flag as it was.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            } else {
                permissionGranted = false;
            }
        }
    }

    /**
     * An inner class, so each instance can reach the activity's fields and startActivity.
     */
    class MenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.btn_sxlx:
                    intent = new Intent(MainActivity.this, SxlxActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_sjlx:
                    // 进入试卷练习页面
                    intent = new Intent(MainActivity.this, SjlxActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_ctjlb:
                    // 进入错题记录表页面
                    intent = new Intent(MainActivity.this, CtjlbActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_point:
                    // 进入学习重点页面
                    intent = new Intent(MainActivity.this, PointActivity.class);
                    //传递点击按钮的代号给下一个页面，用来显示相应页面。
                    intent.putExtra("index", 1);
                    // The button text, set from catalog row 0 in initViews, becomes the list title
                    // in PointActivity.
                    intent.putExtra("title", btnPoint.getText());
                    startActivity(intent);
                    break;

                case R.id.btn_zjlx:
                    intent = new Intent(MainActivity.this, ZjlxActivity.class);
                    startActivity(intent);
                    break;

                // The image delegates to btnMnks so that both views share one exam-building
                // branch.
                case R.id.img_mnks:
                    btnMnks.performClick();
                    break;

                case R.id.btn_mnks:
                    // Kept in a field because handler dismisses it when message 1 arrives.
                    progressDialog = ProgressDialog.show(MainActivity.this, "温馨提示", "正在拼命加载考题><");
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            // Runs off the main thread so the database work does not block the UI.
                            // The new id is one above the largest existing one, so a maximum of 7
                            // gives exam 8, and the exam is fully built before message 1 is
                            // posted.
                            QuestionRepository repository = new QuestionRepository(MainActivity.this);
                            examId = repository.getMaxExamId() + 1;
                            repository.createRandomExam(examId);
                            handler.sendEmptyMessage(1);
                        }
                    };
                    thread.start();
                    break;

                case R.id.btn_law:
                    // 法律法规
                    intent = new Intent(MainActivity.this, PointActivity.class);
                    // Indexes 2 and 3 choose which small catalogs PointActivity loads through
                    // getSmallCatalogs, and the titles come from the buttons labelled by rows 1
                    // and 2.
                    intent.putExtra("index", 2);
                    intent.putExtra("title", btnLaw.getText());
                    startActivity(intent);
                    break;

                case R.id.btn_cheats:
                    //考试技巧
                    intent = new Intent(MainActivity.this, PointActivity.class);
                    intent.putExtra("index", 3);
                    intent.putExtra("title", btnCheats.getText());
                    startActivity(intent);
                    break;

                case R.id.btn_switch:
                    intent = new Intent(MainActivity.this, TkqhActivity.class);
                    startActivity(intent);
                    break;

                case R.id.btn_collection:
                    intent = new Intent(MainActivity.this, CollectionActivity.class);
                    startActivity(intent);
                    break;

            }
        }
    }

}
