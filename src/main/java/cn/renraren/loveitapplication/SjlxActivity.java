/*
 * Runs a practice screen that shows questions from a question bank in random order. onCreate loads
 * every question through QuestionRepository and picks a random index. showQuestion then fills one
 * shared set of views for that question's kind. Answers arrive in one of three places: the radio
 * group listener sets selectedOption, the check box listener sets checkedOptions, and picture
 * questions use the typed answerEdit. onClick compares them with getRightAnswer, whose digits 1 to
 * 6 stand for options A to F. Moving on records a wrong answer as a full row in the ctjlb table, a
 * correct check deletes that row, and both key on indexQuestion plus the bank's db_name.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.renraren.loveitapplication.dao.CollectionDao;
import cn.renraren.loveitapplication.dao.CtjlbDao;
import cn.renraren.loveitapplication.dao.QuestionRepository;
import cn.renraren.loveitapplication.model.BankQuestion;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as its own listener for clicks, radio group changes and the text-to-speech init callback,
 * so one onClick switch on the view id serves every button and image. Swipes and shakes reach the
 * same code by calling performClick on the next or previous button.
 */
public class SjlxActivity extends Activity implements
        TextToSpeech.OnInitListener, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    private TextView titleView;
    private TextView notesView;    //显示试题的注解
    private TextView myNotesView;  //显示试题的个人笔记
    /**
     * Holds the six radio buttons. Its checked id is turned into selectedOption by
     * onCheckedChanged, and it is hidden only for multiple choice questions.
     */
    private RadioGroup optionGroup;
    private RadioButton radioOptionA;
    private RadioButton radioOptionB;
    private RadioButton radioOptionC;
    private RadioButton radioOptionD;
    private RadioButton radioOptionE;
    private RadioButton radioOptionF;
    /**
     * All six check boxes report to one shared CheckedOptionListener, which turns their state into
     * the digit string in checkedOptions.
     */
    private CheckBox checkOptionA;
    private CheckBox checkOptionB;
    private CheckBox checkOptionC;
    private CheckBox checkOptionD;
    private CheckBox checkOptionE;
    private CheckBox checkOptionF;
    /**
     * Exactly one of the single and multiple choice layouts is made visible for a text question;
     * picture questions hide both.
     */
    private LinearLayout singleChoiceLayout;     //单选题
    private LinearLayout multiChoiceLayout;     //多选题
    private LinearLayout pictureLayout;          //题目图片
    private LinearLayout answerLayout;         //试题答案
    private LinearLayout noteLayout;           //试题个人笔记
    /**
     * Made visible only when getIsImgQuestion() is 1, and hidden again when either stored image is
     * missing or fails to load.
     */
    private LinearLayout imageAnswerLayout;       //图片类题目的整体布局
    private ImageView pictureView;              //图片按钮
    private ImageView questionImageView;        //图片题，问题图
    private ImageView optionImageView;          //图片题，答案图
    /**
     * Takes letters typed for picture questions. Check, next and the change button uppercase and
     * sort them, then map A to F onto digits 1 to 6 before comparing.
     */
    private EditText answerEdit;              //图片题，回答按个编辑控件
    private Button previousButton;              //上一个
    private Button gotoButton;                  //跳一个
    private Button checkButton;                 //检查
    private Button nextButton;                 //下一个
    private Button shareButton;                 //分享
    private Button baiduButton;                 //百度
    private Button answerButton;                 //答案
    private Button noteButton;                   //我的笔记
    private Button editNoteButton;              //编辑笔记
    private Button favButton;                   //收藏
    private Button bugButton;                   //BUG
    private Button fxButton;                   //分享
    private Button readButton;                  //朗读
    //声音变量
    private SensorManager sensorManager;           //传感器
    private Vibrator vibrator;                     //震动
    private SoundPool soundPool;                   //声音池和声音的编号
    private TextToSpeech tts;                     //声明TTS引擎
    /**
     * Key 0 holds the sample id loaded from shake_sound_male and key 1 the id from shake_match.
     * The shake handler plays key 0 before moving on and key 1 after.
     */
    private HashMap<Integer, Integer> soundIds = new HashMap<>(); // 创建一个哈希表存放音频文件 ID

    /**
     * 初始化全局变量
     */
    private int currentIndex = 0;          // 当前题编号
    /**
     * Keeps only one step of history. Next and the change button copy currentIndex here before
     * choosing a new random index. Previous jumps back to it without updating it, so pressing
     * previous twice shows the same question again.
     */
    private int previousIndex = 0;          // 前一个题编号
    /**
     * Loaded once in onCreate and never reloaded while the screen lives. Valid indexes run from 0
     * to questionCount - 1.
     */
    private ArrayList<BankQuestion> questions;       //所有试题的集合
    /**
     * Zero means no radio choice. Values 1 to 6 mean options A to F. onCheckedChanged sets it and
     * showQuestion resets it.
     */
    private int selectedOption = 0;        // 选择的A、B、C、D选项
    /**
     * Picks the first question and each following one with nextInt(questionCount), which can
     * return the current index again, so the same question can appear twice in a row.
     */
    private Random random = new Random();   //随机
    //是否收藏了本试题
    private boolean favorited = false;
    /**
     * Ascending digits of the checked boxes, for example B and D give "24". It is compared as text
     * with String.valueOf(getRightAnswer()), so a multiple choice answer of 24 matches.
     */
    private String checkedOptions="";  //存放多选题选中项的编号
    /**
     * Set only by showQuestion. Every onClick branch reads it, which is why clicks are ignored
     * while the bank is empty.
     */
    private BankQuestion currentQuestion;      //当前试题
    /**
     * Supplies the questions, the note update and the db_name stored with each favorite and
     * wrong-answer row.
     */
    private QuestionRepository repository; //定义仓库，用于存放试题
    /**
     * Guards onCreate and onClick against an empty bank, since nextInt needs a positive bound.
     */
    private int questionCount;             //记录试题总数
    /**
     * Writes to and deletes from the collection table for the favorite button.
     */
    private CollectionDao collectionDao;    //收藏记录操作类
    /**
     * Inserts wrong answers into the ctjlb table when moving on, and deletes them when a check
     * finds the answer correct.
     */
    private CtjlbDao wrongAnswerDao;          //错题记录操作类



    // 处理音频文件的类
    private void loadSounds() {
        // 初始化 SoundPool 对象
        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        // SoundPool is created with room for two streams at once on the system stream. The two
        // clips are then loaded on a worker thread. load returns a sample id at once while the
        // sample itself finishes loading asynchronously, and the handler later looks the ids up by
        // key.
        new Thread(){ // 耗时操作需要放在线程中
            @Override
            public void run() {
                // 加载音频文件并将其存储到哈希表中
                soundIds.put(0, soundPool.load(SjlxActivity.this, R.raw.shake_sound_male, 1));
                soundIds.put(1, soundPool.load(SjlxActivity.this, R.raw.shake_match, 1));
            }
        }.start();
    }

    /**
     * Rebuilds checkedOptions from all six boxes on every change instead of adding or removing
     * just the box that fired. Boxes are read from F back to A and each digit is prepended, so the
     * result is ascending. With A and C checked, the string grows from "3" to "13". Once the boxes
     * are cleared it ends up empty.
     */
    class CheckedOptionListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            checkedOptions="";
            if (checkOptionF.isChecked()) {
                checkedOptions = "6"+ checkedOptions;
            }
            if (checkOptionE.isChecked()) {
                checkedOptions = "5"+ checkedOptions;
            }
            if (checkOptionD.isChecked()) {
                checkedOptions = "4"+ checkedOptions;
            }
            if (checkOptionC.isChecked()) {
                checkedOptions = "3"+ checkedOptions;
            }
            if (checkOptionB.isChecked()) {
                checkedOptions = "2"+ checkedOptions;
            }
            if (checkOptionA.isChecked()) {
                checkedOptions = "1"+ checkedOptions;
            }
        }
    }

    /**
     * Fills the shared views from questions.get(currentIndex) in one of two layouts. Picture
     * questions (getIsImgQuestion() == 1) show two decoded images and the typed answer box. All
     * other questions show the numbered title, the notes with a search link, and either radio
     * buttons or check boxes chosen by getQType(). In both layouts the notes, personal notes and
     * answer areas start hidden until the answer or note button is pressed. An index outside the
     * list throws, so callers only call this while the bank is not empty.
     */
    private void showQuestion() {
        // The callers pick currentIndex; the previous question's radio choice is cleared here.
            optionGroup.clearCheck();
            // Reset after clearCheck. clearCheck reports -1, which matches none of the branches in
            // onCheckedChanged, so the old choice would otherwise survive.
            selectedOption = 0;
            // The favorite flag therefore starts false for each shown question whatever the
            // collection table holds. The first favorite tap after any redraw always inserts a
            // row.
            favorited = false;
            currentQuestion = questions.get(currentIndex);

            //根据题目类型进行设置
            if (currentQuestion.getIsImgQuestion() == 1) {
                // In the picture layout the question text and options live in images, so the
                // picture block is shown and the extra-picture block is removed.
                imageAnswerLayout.setVisibility(View.VISIBLE);
                pictureLayout.setVisibility(View.GONE);

                // Only a fixed prompt with the 1-based number goes into the title; currentIndex 4
                // gives a title starting "5.".
                titleView.setText(Html.fromHtml((currentIndex + 1) + ".图示题，题目和选项如图所示，请做答"));
                if (currentQuestion.getNotes() != null && !currentQuestion.getNotes().isEmpty()) {
                    // Unlike the text layout, no search link is appended to the notes here; a
                    // missing or empty note shows a placeholder.
                    notesView.setText(Html.fromHtml(currentQuestion.getNotes() + "\n"));
                } else {
                    notesView.setText(Html.fromHtml("暂无解答，\n"));
                }
                notesView.setMovementMethod(LinkMovementMethod.getInstance());
                if (currentQuestion.getMyNotes() != null && !currentQuestion.getMyNotes().isEmpty()) {
                    myNotesView.setText(Html.fromHtml("" + currentQuestion.getMyNotes()));
                } else {
                    myNotesView.setText(Html.fromHtml("未作笔记"));
                }
                myNotesView.setMovementMethod(LinkMovementMethod.getInstance());

                // INVISIBLE keeps the space of these views in the layout. The answer and note
                // buttons make them visible again.
                notesView.setVisibility(View.INVISIBLE);
                myNotesView.setVisibility(View.INVISIBLE);
                editNoteButton.setVisibility(View.INVISIBLE);
                //隐藏答案布局
                singleChoiceLayout.setVisibility(View.GONE);
                // With both choice layouts removed, the only way to answer a picture question is
                // the typed letters in answerEdit.
                multiChoiceLayout.setVisibility(View.GONE);
                answerLayout.setVisibility(View.GONE);
                noteLayout.setVisibility(View.GONE);

                //显示和读取图片
                try {
                    //试题里面有图片，显示图片
                    if (currentQuestion.getImgTitle() != null) {
                        // Decodes the stored title image bytes straight into a Bitmap. The option
                        // image block below runs even after this one has failed, so a missing
                        // image in either block is enough to show the failure message.
                        byte[] img = currentQuestion.getImgTitle();
                        Bitmap bitmap = null;
                        bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                        questionImageView.setVisibility(View.VISIBLE);
                        questionImageView.setImageBitmap(bitmap);
                    } else {
                        // A question flagged as a picture question but lacking its title image
                        // gets a load failure message in the title, and the whole picture answer
                        // area is hidden.
                        questionImageView.setVisibility(View.INVISIBLE);
                        titleView.setText("图片类题型载入失败，请检查你的题目录入是否完整正确");
                        titleView.setVisibility(View.VISIBLE);
                        imageAnswerLayout.setVisibility(View.GONE);
                    }

                    //试题imgOption有没有图片
                    if (currentQuestion.getImgOption() != null) {
                        // Same handling for the option image: decode and show it, or fall back to
                        // the failure message and hide the area.
                        byte[] img = currentQuestion.getImgOption();
                        Bitmap bitmap = null;
                        bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                        optionImageView.setVisibility(View.VISIBLE);
                        optionImageView.setImageBitmap(bitmap);
                    } else {
                        optionImageView.setVisibility(View.INVISIBLE);
                        titleView.setText("图片类题型载入失败，请检查你的题目录入是否完整正确");
                        titleView.setVisibility(View.VISIBLE);
                        imageAnswerLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception thrown while decoding or showing either image falls back to
                    // the same failure text and hides the picture area.
                    titleView.setText("图片类题型载入失败，请检查你的题目录入是否完整正确");
                    titleView.setVisibility(View.VISIBLE);
                    imageAnswerLayout.setVisibility(View.GONE);
                }

                //设置答案
                if (currentQuestion.getUserAnswer() == 0) {
                    // A stored user answer of 0 means none, so the box starts empty.
                    answerEdit.setText("");
                } else {
                    try {
                        // Shows a saved answer as letters by replacing each digit: 135 becomes
                        // "ACE". Digits outside 1 to 6 stay as they are.
                        answerEdit.setText(String.valueOf(currentQuestion.getUserAnswer()).replaceAll("1", "A").replaceAll("2", "B").replaceAll("3", "C").replaceAll("4", "D")
                                .replaceAll("5", "E").replaceAll("6", "F"));
                    } catch (Exception e) {
                        Toast.makeText(this, "无效的答案", Toast.LENGTH_SHORT).show();
                        answerEdit.setText("");
                    }
                }
            } else {
                // Text layout: the picture answer area is removed and the title holds the question
                // itself.
                imageAnswerLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                // Prefixes the 1-based number, so currentIndex 0 shows "1." before the title. The
                // title goes through Html.fromHtml, so markup in it is rendered, and
                // LinkMovementMethod makes any links in it clickable.
                titleView.setText(Html.fromHtml((currentIndex + 1) + "." + currentQuestion.getTitle()));
                titleView.setMovementMethod(LinkMovementMethod.getInstance());
                if (currentQuestion.getNotes() != null && !currentQuestion.getNotes().isEmpty()) {
                    // The notes get a search link built from the encoded title. LinkMovementMethod
                    // below makes it clickable.
                    notesView.setText(Html.fromHtml(currentQuestion.getNotes() + "\n<a href='https://www.baidu.com/s?wd=" + URLEncoder.encode(currentQuestion.getTitle()) + "'>百度查查</a>"));
                } else
                    notesView.setText(Html.fromHtml("暂无解答，\n<a href='https://www.baidu.com/s?wd=" + URLEncoder.encode(currentQuestion.getTitle()) + "'>百度查查</a>"));
                notesView.setMovementMethod(LinkMovementMethod.getInstance());
                // Personal notes are also rendered as HTML, with a placeholder when empty. The
                // note edit dialog checks getMyNotes() rather than this displayed text.
                if (currentQuestion.getMyNotes() != null && !currentQuestion.getMyNotes().isEmpty()) {
                    myNotesView.setText(Html.fromHtml("" + currentQuestion.getMyNotes()));
                } else
                    myNotesView.setText(Html.fromHtml("未作笔记"));
                myNotesView.setMovementMethod(LinkMovementMethod.getInstance());

                // Any type code other than 0 to 5 matches no branch below, so it keeps whatever
                // options and layouts the previous question left behind.
                int questionType = currentQuestion.getQType();      //0判断题 1单选 2多选 3填空
                // Single choice: A to D are always shown, even when their text is empty. E and F
                // appear only when they have text.
                if (questionType == 1) {  //单选题
                    radioOptionA.setText(currentQuestion.getOptionA());
                    radioOptionB.setText(currentQuestion.getOptionB());
                    radioOptionC.setText(currentQuestion.getOptionC());
                    radioOptionD.setText(currentQuestion.getOptionD());
                    radioOptionE.setText(currentQuestion.getOptionE());
                    radioOptionF.setText(currentQuestion.getOptionF());
                    radioOptionA.setVisibility(View.VISIBLE);
                    radioOptionB.setVisibility(View.VISIBLE);
                    radioOptionC.setVisibility(View.VISIBLE);
                    radioOptionD.setVisibility(View.VISIBLE);
                    // A hidden E or F still receives its text above. The read-aloud button reads
                    // those texts even while the buttons are invisible.
                    if (currentQuestion.getOptionE() != null && !currentQuestion.getOptionE().isEmpty()) {
                        radioOptionE.setVisibility(View.VISIBLE);
                    } else
                        radioOptionE.setVisibility(View.INVISIBLE);
                    if (currentQuestion.getOptionF() != null && !currentQuestion.getOptionF().isEmpty()) {
                        radioOptionF.setVisibility(View.VISIBLE);
                    } else
                        radioOptionF.setVisibility(View.INVISIBLE);
                    optionGroup.setVisibility(View.VISIBLE);
                    checkOptionA.setVisibility(View.INVISIBLE);
                    checkOptionB.setVisibility(View.INVISIBLE);
                    checkOptionC.setVisibility(View.INVISIBLE);
                    checkOptionD.setVisibility(View.INVISIBLE);
                    checkOptionE.setVisibility(View.INVISIBLE);
                    checkOptionF.setVisibility(View.INVISIBLE);
                    singleChoiceLayout.setVisibility(View.VISIBLE);
                    multiChoiceLayout.setVisibility(View.GONE);

                } else if (questionType == 0) {                  // 0判断题
                    // Judgment questions use only radio A and B, holding the question's two option
                    // texts. Choosing A gives selectedOption 1 and B gives 2, compared directly
                    // with getRightAnswer().
                    radioOptionA.setText(currentQuestion.getOptionA());
                    radioOptionB.setText(currentQuestion.getOptionB());
                    radioOptionA.setVisibility(View.VISIBLE);
                    radioOptionB.setVisibility(View.VISIBLE);
                    radioOptionC.setVisibility(View.INVISIBLE);
                    radioOptionD.setVisibility(View.INVISIBLE);
                    radioOptionE.setVisibility(View.INVISIBLE);
                    radioOptionF.setVisibility(View.INVISIBLE);
                    optionGroup.setVisibility(View.VISIBLE);
                    checkOptionA.setVisibility(View.INVISIBLE);
                    checkOptionB.setVisibility(View.INVISIBLE);
                    checkOptionC.setVisibility(View.INVISIBLE);
                    checkOptionD.setVisibility(View.INVISIBLE);
                    checkOptionE.setVisibility(View.INVISIBLE);
                    checkOptionF.setVisibility(View.INVISIBLE);
                    singleChoiceLayout.setVisibility(View.VISIBLE);
                    multiChoiceLayout.setVisibility(View.GONE);
                } else if (questionType == 3 || questionType == 4 || questionType == 5) {  //填空题和简答题等，只显示答案要点
                    // Fill-in and short-answer types reuse radio A to show the answer points.
                    // Selecting it sets selectedOption 1, which the check counts as correct when
                    // getRightAnswer() is 1.
                    radioOptionA.setText("答案要点：\n" + currentQuestion.getOptionA());
                    radioOptionA.setVisibility(View.VISIBLE);
                    radioOptionB.setVisibility(View.INVISIBLE);
                    radioOptionC.setVisibility(View.INVISIBLE);
                    radioOptionD.setVisibility(View.INVISIBLE);
                    radioOptionE.setVisibility(View.INVISIBLE);
                    radioOptionF.setVisibility(View.INVISIBLE);
                    optionGroup.setVisibility(View.VISIBLE);
                    checkOptionA.setVisibility(View.INVISIBLE);
                    checkOptionB.setVisibility(View.INVISIBLE);
                    checkOptionC.setVisibility(View.INVISIBLE);
                    checkOptionD.setVisibility(View.INVISIBLE);
                    checkOptionE.setVisibility(View.INVISIBLE);
                    checkOptionF.setVisibility(View.INVISIBLE);
                    singleChoiceLayout.setVisibility(View.VISIBLE);
                    multiChoiceLayout.setVisibility(View.GONE);
                } else if (questionType == 2) {

                    // Multiple choice moves the option texts onto the check boxes and hides the
                    // whole radio group, so selectedOption stays 0 for these questions.
                    checkOptionA.setText(currentQuestion.getOptionA());
                    checkOptionB.setText(currentQuestion.getOptionB());
                    checkOptionC.setText(currentQuestion.getOptionC());
                    checkOptionD.setText(currentQuestion.getOptionD());
                    checkOptionE.setText(currentQuestion.getOptionE());
                    checkOptionF.setText(currentQuestion.getOptionF());

                    radioOptionA.setVisibility(View.INVISIBLE);
                    radioOptionB.setVisibility(View.INVISIBLE);
                    radioOptionC.setVisibility(View.INVISIBLE);
                    radioOptionD.setVisibility(View.INVISIBLE);
                    radioOptionE.setVisibility(View.INVISIBLE);
                    radioOptionF.setVisibility(View.INVISIBLE);
                    // The group is made invisible rather than removed, and the single choice
                    // layout holding it is removed below.
                    optionGroup.setVisibility(View.INVISIBLE);
                    checkOptionA.setVisibility(View.VISIBLE);
                    checkOptionB.setVisibility(View.VISIBLE);
                    checkOptionC.setVisibility(View.VISIBLE);
                    checkOptionD.setVisibility(View.VISIBLE);
                    if (currentQuestion.getOptionE() != null && !currentQuestion.getOptionE().isEmpty()) {
                        checkOptionE.setVisibility(View.VISIBLE);
                    } else
                        checkOptionE.setVisibility(View.INVISIBLE);
                    if (currentQuestion.getOptionF() != null && !currentQuestion.getOptionF().isEmpty()) {
                        checkOptionF.setVisibility(View.VISIBLE);
                    } else
                        checkOptionF.setVisibility(View.INVISIBLE);
                    singleChoiceLayout.setVisibility(View.GONE);
                    multiChoiceLayout.setVisibility(View.VISIBLE);
                }

                // The optional extra picture is independent of the question type. When present it
                // is decoded and its layout shown; otherwise the layout is removed with GONE.
                if (currentQuestion.getPicture() != null) {
                    byte[] img = currentQuestion.getPicture();
                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                    pictureView.setVisibility(View.VISIBLE);
                    pictureView.setImageBitmap(bitmap);
                    pictureLayout.setVisibility(View.VISIBLE);
                } else {
                    pictureView.setVisibility(View.INVISIBLE);
                    pictureLayout.setVisibility(View.GONE);
                }


                // The notes, personal notes and note edit button stay hidden until the answer or
                // note button reveals them.
                notesView.setVisibility(View.INVISIBLE);
                myNotesView.setVisibility(View.INVISIBLE);
                editNoteButton.setVisibility(View.INVISIBLE);



                answerLayout.setVisibility(View.GONE);
                noteLayout.setVisibility(View.GONE);
                // Attaches this activity as the radio group listener. Repeated calls set the same
                // object again, so each choice is still reported once.
                optionGroup.setOnCheckedChangeListener(this);

        }
    }
    // 传感器监听器
    private SensorEventListener sensorListener = new SensorEventListener() {
        // Reads the accelerometer's three axis values, which include gravity, and treats any axis
        // above 19 in magnitude as a shake. Readings keep arriving while the device moves, and
        // each one over the limit vibrates and posts its own message.
        public void onSensorChanged(SensorEvent event) {
            // 获取传感器数据
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // 判断设备是否晃动，晃动时震动并通知切换下一题
            if (Math.abs(x) > 19 || Math.abs(y) > 19 || Math.abs(z) > 19) {
                // Vibrates for 200 ms, then hands the switch of question to the handler as message
                // 10 instead of clicking inside the sensor callback.
                vibrator.vibrate(200);
                Message msg = new Message();
                msg.what = 10;
                handler.sendMessage(msg);
            }
        }

        // Accuracy changes do not matter for the fixed shake threshold, so nothing is done.
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 不需要处理
        }
    };

    /**
     * Created as a field while the activity is built on the main thread, with no Looper given, so
     * its messages run on the main thread where views may be changed.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 10 comes only from a shake. It plays clip 0, moves on through the next
                // button's click handler, then plays clip 1. Both clips play at volume 0.2 on each
                // channel, priority 0, no loop and rate 0.6.
                case 10:
                    // 播放音频文件
                    soundPool.play(soundIds.get(0), 0.2f, 0.2f, 0, 0, 0.6f);
                    // 通过模拟点击，调用下一题的代码
                    nextButton.performClick();
                    // 播放切换完成的音频
                    soundPool.play(soundIds.get(1), 0.2f, 0.2f, 0, 0, 0.6f);
                    break;
            }
        }
    };
    /**
     * Looks up every view in activity_sjlx and wires its listeners. It must run after
     * setContentView and before showQuestion, which uses these fields. All buttons and the three
     * image views share this activity's onClick.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        optionGroup = (RadioGroup) findViewById(R.id.rg_base);
        radioOptionA = (RadioButton) findViewById(R.id.rb_option_a);
        radioOptionB = (RadioButton) findViewById(R.id.rb_option_b);
        radioOptionC = (RadioButton) findViewById(R.id.rb_option_c);
        radioOptionD = (RadioButton) findViewById(R.id.rb_option_d);
        radioOptionE = (RadioButton) findViewById(R.id.rb_option_e);
        radioOptionF = (RadioButton) findViewById(R.id.rb_option_f);

        checkOptionA = (CheckBox) findViewById(R.id.rb_check_a);
        checkOptionB = (CheckBox) findViewById(R.id.rb_check_b);
        checkOptionC = (CheckBox) findViewById(R.id.rb_check_c);
        checkOptionD = (CheckBox) findViewById(R.id.rb_check_d);
        checkOptionE = (CheckBox) findViewById(R.id.rb_check_e);
        checkOptionF = (CheckBox) findViewById(R.id.rb_check_f);

        singleChoiceLayout=(LinearLayout)findViewById(R.id.li1);  //布局
        multiChoiceLayout=(LinearLayout)findViewById(R.id.li2);
        pictureLayout=(LinearLayout)findViewById(R.id.li3);
        answerLayout=(LinearLayout)findViewById(R.id.li4);
        noteLayout=(LinearLayout)findViewById(R.id.li5);
        imageAnswerLayout=(LinearLayout)findViewById(R.id.li6);

        pictureView=(ImageView)findViewById(R.id.iv_picture); //  图片
        questionImageView=(ImageView)findViewById(R.id.iv_imgQuestion);  //图片题问题图片
        optionImageView=(ImageView)findViewById(R.id.iv_imgOption);      //图片题答案图片
        answerEdit=(EditText)findViewById(R.id.iv_imgAnswer);    //图片题答案输入框

        previousButton = (Button) findViewById(R.id.btn_previous);  //标准按钮
        gotoButton = (Button) findViewById(R.id.btn_goto);
        // The goto button is relabelled in code. In onClick it behaves like next: it records a
        // wrong answer and jumps to a random question.
        gotoButton.setText("换一个");
        checkButton = (Button) findViewById(R.id.btn_check);
        nextButton = (Button) findViewById(R.id.btn_next);
        shareButton = (Button) findViewById(R.id.btn_share);


        notesView=(TextView)findViewById(R.id.tv_notes);  //注解
        myNotesView=(TextView)findViewById(R.id.tv_mynotes);

        //标准按钮单击事件
        previousButton.setOnClickListener(this);
        gotoButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


        baiduButton = (Button) findViewById(R.id.imageButtonBD);  //图片按钮
        readButton = (Button) findViewById(R.id.imageButtonDU);
        favButton = (Button) findViewById(R.id.imageButtonFav);
        bugButton = (Button) findViewById(R.id.imageButtonBUG);
        fxButton = (Button) findViewById(R.id.imageButtonFX);
        answerButton = (Button) findViewById(R.id.imageButtonDA);
        noteButton = (Button) findViewById(R.id.imageButtonBJ);
        editNoteButton = (Button) findViewById(R.id.imageButtonBJBJ);



        //图片按钮单击事件
        fxButton.setOnClickListener(this);
        baiduButton.setOnClickListener(this);
        readButton.setOnClickListener(this);
        bugButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        noteButton.setOnClickListener(this);
        editNoteButton.setOnClickListener(this);
        // Clicking any of the three images opens it full size in picDisplayActivity, identified by
        // the question index and an image type string.
        questionImageView.setOnClickListener(this);
        optionImageView.setOnClickListener(this);
        pictureView.setOnClickListener(this);


        //选项监听器
        CheckedOptionListener checkedOptionListener=new CheckedOptionListener();
        // One shared instance serves all six boxes. Because it rebuilds from every box, which box
        // fired makes no difference.
        checkOptionA.setOnCheckedChangeListener(checkedOptionListener);
        checkOptionB.setOnCheckedChangeListener(checkedOptionListener);
        checkOptionC.setOnCheckedChangeListener(checkedOptionListener);
        checkOptionD.setOnCheckedChangeListener(checkedOptionListener);
        checkOptionE.setOnCheckedChangeListener(checkedOptionListener);
        checkOptionF.setOnCheckedChangeListener(checkedOptionListener);

        //传感器和震动
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Only the system services are fetched here. The shake listener is registered in onResume
        // and removed in onPause.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }


    //分享函数
    private boolean isSdCardMounted() {
        // True only when external storage reports MEDIA_MOUNTED. shareScreenshot does nothing at
        // all otherwise.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    /**
     * Captures the window's decor view through its drawing cache and writes it as a PNG in a
     * question_bank folder on external storage, named by the current time in milliseconds. The
     * file is then offered to a send chooser. A null capture or unmounted storage returns with no
     * message. An exception while writing or starting the chooser shows the failure toast.
     */
    private void shareScreenshot(){
        View decorView = getWindow().getDecorView();  //处理屏幕截图的代码
        // The drawing cache has to be enabled and built before getDrawingCache can return the
        // rendered view.
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bitmap = decorView.getDrawingCache(); //获取当前屏幕的截图
        if (bitmap != null) {
            if (isSdCardMounted()) {
                try {
                    //图片存放的SD卡位置
                    String filePath = Environment.getExternalStorageDirectory()
                            + File.separator + "question_bank";
                    //图片文件路径
                    String imagePath = filePath + File.separator
                            + System.currentTimeMillis() + ".png";
                    File file = new File(imagePath);
                    // Creates the folder before the stream is opened. If the folder cannot be
                    // made, opening the stream throws and the failure toast appears.
                    new File(filePath).mkdirs();
                    FileOutputStream os = new FileOutputStream(file);
                    // The inner finally closes the stream even when compress or flush throws. The
                    // exception still reaches the outer catch. The quality value 100 has no effect
                    // for PNG, which is lossless.
                    try {
                        // 保存图片为PNG格式
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                        os.flush();
                    } finally {
                        os.close();
                    }
                    // ACTION_SEND with the file URI as EXTRA_STREAM and an image/png type. The
                    // chooser uses the activity title as its heading.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    intent.setType("image/png");
                    startActivity(Intent.createChooser(intent, getTitle()));

                } catch (Exception e) {
                    Toast.makeText(this, "分享失败，请检查SD卡！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //将给定的字符串中的字母转为大写并排序，ACB变成ABC
    public String sortLetters(String str) {
        // Uppercases, then sorts by character code: "ca" becomes "AC", which the digit mapping
        // turns into 13, the ascending form right answers use. Non-letters are kept and sorted
        // too, so "b1" becomes "1B". An empty string comes back empty.
        char[] charArray = str.toUpperCase().toCharArray();
        Arrays.sort(charArray);
        return new String(charArray);
    }

    //单选框按钮选中事件处理
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked radio id to 1 to 6 for A to F. Any other id, such as the -1 sent when
        // the group is cleared, leaves selectedOption unchanged.
        if (checkedId == radioOptionA.getId()) {
            selectedOption = 1;
        } else if (checkedId == radioOptionB.getId()) {
            selectedOption = 2;
        } else if (checkedId == radioOptionC.getId()) {
            selectedOption = 3;
        } else if (checkedId == radioOptionD.getId()) {
            selectedOption = 4;
        } else if (checkedId == radioOptionE.getId()) {
            selectedOption = 5;
        } else if (checkedId == radioOptionF.getId()) {
            selectedOption = 6;
        }
    }

    //点击事件处理




    @Override
    public void onClick(View v) {
        // With an empty bank currentQuestion was never set, so every click is ignored. The
        // question type is read once here for all branches.
        if (questionCount != 0) {
            //获取题目类型
             int questionType = currentQuestion.getQType();      //0判断题 1单选 2多选 3填空
            switch (v.getId()) {
                //图片按钮事件
                //分享 -----------------------------------------------------------------------------------------------------------------------------
                case R.id.imageButtonFX://分享
                    // Same screenshot sharing as the share button below.
                    shareScreenshot();
                    break;
                //百度 --------------------------------------------------------------------------------------------------------------------------
                case R.id.imageButtonBD://百度
                    // Opens a web search for the URL-encoded title in whatever app handles
                    // ACTION_VIEW. Picture questions are skipped because their title is empty.
                    // Failure to start an app is ignored.
                    if (currentQuestion.getIsImgQuestion()!=1) {  //如果当前试题不是图片试题
                        String url = "https://www.baidu.com/s?wd=" + URLEncoder.encode(currentQuestion.getTitle());
                        try {
                            Intent it = new Intent(Intent.ACTION_VIEW);
                            it.setData(Uri.parse(url));
                            startActivity(it);
                        } catch (Exception e) {
                        }
                    }
                    break;
                //朗读----------------------------------------------------------------------------------------------------------------
                case R.id.imageButtonDU://朗读
                    // Builds the spoken text from the title view, which includes the number
                    // prefix, followed by the option texts joined by commas. For fill-in types
                    // that means radio A, which holds the answer points. Picture questions are not
                    // read.
                    if (currentQuestion.getIsImgQuestion()!=1) {
                        String speechText="";
                        if (questionType == 1) {  //单选题所有内容
                            speechText=titleView.getText().toString() +"," + radioOptionA.getText() + "," + radioOptionB.getText()+ ","
                                    + radioOptionC.getText() + "," + radioOptionD.getText()+ "," + radioOptionE.getText() + "," +radioOptionF.getText();
                        } else if(questionType == 0){   //判断题所有内容
                            speechText=titleView.getText().toString() +"," + radioOptionA.getText() + "," + radioOptionB.getText();
                       } else if(questionType == 2){   //多选题所有内容
                            speechText=titleView.getText().toString() +"," + checkOptionA.getText() + "," + checkOptionB.getText()+ ","
                                    + checkOptionC.getText() + "," + checkOptionD.getText()+ "," + checkOptionE.getText() + "," +checkOptionF.getText();
                        } else if(questionType == 3||questionType == 4||questionType == 5){   //填空题和其它题型
                           speechText=titleView.getText().toString() +"," + radioOptionA.getText() ;
                       }
                        // The prompt to choose is always appended, even when no type matched and
                        // the text is otherwise empty.
                        speechText=speechText+",请选择";
                        // QUEUE_FLUSH drops anything still being spoken, so pressing again
                        // restarts the reading.
                        tts.speak(speechText, TextToSpeech.QUEUE_FLUSH, null); // 朗读文本
                    }
                    break;
                //BUG----------------------------------------------------------------------------------------------------------------
                case R.id.imageButtonBUG://BUG
                    // Prepares an email draft through ACTION_SENDTO with a mailto URI and a fixed
                    // subject. The body holds the question, its options and the bank answer
                    // converted for display. Picture questions are skipped.
                    if (currentQuestion.getIsImgQuestion()!=1) {  //如果当前试题不是图片试题
                        Intent data = new Intent(Intent.ACTION_SENDTO);
                        data.setData(Uri.parse("mailto:feedback@quizbank.example"));
                        data.putExtra(Intent.EXTRA_SUBJECT, "学在指尖题库BUG报告：");
                        // Judgment answers map 1 to 正确 and 2 to 错误. Choice answers map each digit
                        // to a letter, so 24 becomes "BD". Fill-in types map only 1 to A. A type
                        // outside 0 to 5 sends no body.
                        switch (currentQuestion.getQType()) {
                            //试题类型（0：判断题，1：单选题，2：多选题，3~5：填空、简答等）
                            case 0:  // 0：判断题
                                data.putExtra(Intent.EXTRA_TEXT, currentQuestion.getTitle() + "\n"
                                        + currentQuestion.getOptionA() + "\n"
                                        + currentQuestion.getOptionB() + "\n" + "\n题库答案：" + String.valueOf(currentQuestion.getRightAnswer()).replaceAll("1","正确").replaceAll("2","错误") + "\n");
                                break;
                            case 1: // 1：单选题
                                data.putExtra(Intent.EXTRA_TEXT, currentQuestion.getTitle() + "\n"
                                        + currentQuestion.getOptionA() + "\n"
                                        + currentQuestion.getOptionB() + currentQuestion.getOptionC() + "\n" + currentQuestion.getOptionD() + currentQuestion.getOptionE() + "\n" + currentQuestion.getOptionF() +
                                        "\n" + "\n题库答案：" + String.valueOf(currentQuestion.getRightAnswer()).replaceAll("1","A").replaceAll("2","B").replaceAll("3","C").replaceAll("4","D").replaceAll("5","E").replaceAll("6","F") + "\n");
                                break;
                            case 2:  // 2：多选题
                                data.putExtra(Intent.EXTRA_TEXT, currentQuestion.getTitle() + "\n"
                                        + currentQuestion.getOptionA() + "\n"
                                        + currentQuestion.getOptionB() + currentQuestion.getOptionC() + "\n" + currentQuestion.getOptionD() + currentQuestion.getOptionE() + "\n" + currentQuestion.getOptionF() +
                                        "\n" + "\n题库答案：" + String.valueOf(currentQuestion.getRightAnswer()).replaceAll("1","A").replaceAll("2","B").replaceAll("3","C").replaceAll("4","D").replaceAll("5","E").replaceAll("6","F") + "\n");
                                break;
                            case 3:
                                data.putExtra(Intent.EXTRA_TEXT, currentQuestion.getTitle() + "\n"
                                        + currentQuestion.getOptionA() + "\n" + "\n题库答案：" + String.valueOf(currentQuestion.getRightAnswer()).replaceAll("1","A") + "\n");
                                break;
                            case 5:
                                data.putExtra(Intent.EXTRA_TEXT, currentQuestion.getTitle() + "\n"
                                        + currentQuestion.getOptionA() + "\n" + "\n题库答案：" + String.valueOf(currentQuestion.getRightAnswer()).replaceAll("1","A") + "\n");
                                break;
                            case 4:
                                data.putExtra(Intent.EXTRA_TEXT, currentQuestion.getTitle() + "\n"
                                        + currentQuestion.getOptionA() + "\n" + "\n题库答案：" + String.valueOf(currentQuestion.getRightAnswer()).replaceAll("1","A") + "\n");
                                break;
                        }
                        // With no mail app installed, ActivityNotFoundException is caught and the
                        // click does nothing.
                        try {
                            startActivity(data);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                    break;
                //收藏----------------------------------------------------------------------------------------------------------------------------
                case R.id.imageButtonFav://收藏
                    // Toggles the shown question's flag. Inserting saves a full copy of the
                    // question, and un-favoriting deletes it again by indexQuestion and db_name.
                    if (!favorited) {   //收藏该题
                        favorited = true;
                        // Copies every column of the question, images included, into the
                        // collection row, plus db_name and indexQuestion to tie it to its bank and
                        // position.
                        ContentValues values = new ContentValues();
                        values.put("q_type", currentQuestion.getQType());
                        values.put("title", currentQuestion.getTitle());
                        values.put("optionA", currentQuestion.getOptionA());
                        values.put("optionB", currentQuestion.getOptionB());
                        values.put("optionC", currentQuestion.getOptionC());
                        values.put("optionD", currentQuestion.getOptionD());
                        values.put("optionE", currentQuestion.getOptionE());
                        values.put("optionF", currentQuestion.getOptionF());
                        values.put("notes", currentQuestion.getNotes());
                        values.put("mynotes", currentQuestion.getMyNotes());
                        values.put("rightAnswer", currentQuestion.getRightAnswer());
                        values.put("picture", currentQuestion.getPicture());
                        values.put("imgTitle", currentQuestion.getImgTitle());
                        values.put("imgOption", currentQuestion.getImgOption());
                        values.put("isImgQuestion", currentQuestion.getIsImgQuestion());
                        values.put("db_name",repository.getBankFile().getDbName());
                        values.put("indexQuestion",currentQuestion.getIndexQuestion());
                        collectionDao.insert("collection",values);
                        Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {                  //取消该收藏
                        favorited = false;                //删除收藏表中对应的item
                        // Deletes every row matching that index and bank. A question favorited
                        // again after a redraw, which inserts another row, has all its copies
                        // removed.
                        collectionDao.delete("collection","indexQuestion="+String.valueOf(currentQuestion.getIndexQuestion())+" and db_name='"+repository.getBankFile().getDbName()+"'",null);
                        Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
                    }
                    break;
                //答案 ---------------------------------------------------------------------------------------------------------------------------
                case R.id.imageButtonDA://答案按钮
                    // Reveals the notes and answer area, and hides the personal note area so only
                    // one of the two panels shows. The next showQuestion hides them again.
                    notesView.setVisibility(View.VISIBLE);  //解答笔记可见
                    answerLayout.setVisibility(View.VISIBLE);   //答案区可见
                    noteLayout.setVisibility(View.GONE);      //个人笔记区不可见
                    break;
                //笔记---------------------------------------------------------------------------------------------------------------------------------
                case R.id.imageButtonBJ://笔记
                    // The mirror of the answer button: it shows the personal note, its edit button
                    // and the note area, and hides the answer area.
                    myNotesView.setVisibility(View.VISIBLE);
                    editNoteButton.setVisibility(View.VISIBLE);
                    noteLayout.setVisibility(View.VISIBLE);
                    answerLayout.setVisibility(View.GONE);
                    break;
                //笔记编辑--------------------------------------------------------------------------------------------------------------------------------------
                case R.id.imageButtonBJBJ:
                    // Builds a ten-line edit box, top aligned, for the note dialog.
                    EditText noteEditText = new EditText(this);   // 创建一个编辑框
                    noteEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);  // 设置编辑框的输入类型为多行文本输入模式
                    noteEditText.setLines(10);  // 设置编辑框的多行文本行数
                    noteEditText.setSingleLine(false);  // 设置编辑框的多行文本模式为多行
                    noteEditText.setGravity(Gravity.TOP);  // 设置编辑内容顶部对齐
                    // 加载现有的笔记内容
                    if (currentQuestion.getMyNotes() != null && !currentQuestion.getMyNotes().isEmpty()) {
                        // Prefills from the displayed note, which was rendered with Html.fromHtml,
                        // so any HTML markup in the stored note is not part of the prefilled text.
                        noteEditText.setText(myNotesView.getText().toString());
                    } else {
                        noteEditText.setHint("请输入你的笔记内容");
                    }

                    // 创建对话框，包含 EditText 和其他配置项
                    new AlertDialog.Builder(this)
                            .setTitle("笔记")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setView(noteEditText)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                // Runs when the dialog's OK button is pressed. Only non-empty text
                                // reaches updateNotes, so clearing the box never erases a stored
                                // note. Cancel does nothing.
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    String newNoteText = noteEditText.getText().toString();
                                    //如果有文字就更新数据库
                                    if (!newNoteText.isEmpty())
                                    {
                                        // Stored by the question's indexQuestion. showQuestion
                                        // then redraws from the BankQuestion objects loaded in
                                        // onCreate, and the toast tells the user the new note
                                        // shows after re-entering the screen.
                                        repository.updateNotes(currentQuestion.getIndexQuestion(),newNoteText);
                                        //反馈
                                        Toast myToast = Toast.makeText(SjlxActivity.this.getApplicationContext(), "笔记更新成功，重新进入本模块后生效", Toast.LENGTH_LONG);
                                        myToast.show();
                                    }
                                    // Redraws the current question.
                                    showQuestion();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    break;
                //上一个----------------------------------------------------------------------------------------------------------------------
                case R.id.btn_previous: // 上一个按钮
                    // The reset path is chosen by the kind of question being left, not the one
                    // returned to. A picture question clears the typed answer; a text question
                    // clears all radio buttons and check boxes.
                    currentIndex=previousIndex;
                   if (currentQuestion.getIsImgQuestion() == 1) {
                    answerEdit.setText("");
                    showQuestion();
                    } else {
                    // Unchecking the boxes one by one makes CheckedOptionListener rebuild
                    // checkedOptions as empty, so no multiple choice answer carries over.
                    pictureView.setVisibility(View.INVISIBLE);
                    radioOptionA.setChecked(false); // 取消选中单选框A，下同
                    radioOptionB.setChecked(false);
                    radioOptionC.setChecked(false);
                    radioOptionD.setChecked(false);
                    radioOptionE.setChecked(false);
                    radioOptionF.setChecked(false);

                    checkOptionA.setChecked(false); // 取消选中多选框A，下同
                    checkOptionB.setChecked(false);
                    checkOptionC.setChecked(false);
                    checkOptionD.setChecked(false);
                    checkOptionE.setChecked(false);
                    checkOptionF.setChecked(false);
                    showQuestion();
                    }
                    break;
                //图片 ---------------------------------------------------------------------------------------------------------------------------
                case R.id.iv_picture:
                    // The viewer receives the question's indexQuestion under "id" and which image
                    // to show under "type": picture, imgQuestion or imgOption.
                    Intent intent = new Intent(this, picDisplayActivity.class);
                    intent.putExtra("id", currentQuestion.getIndexQuestion());
                    intent.putExtra("type", "picture");
                    startActivity(intent);
                    break;
                //图片题问题图查看 --------------------------------------------------------------------------------------------------------------------------------------------------
                case R.id.iv_imgQuestion:
                    intent = new Intent(this, picDisplayActivity.class);
                    intent.putExtra("id", currentQuestion.getIndexQuestion());
                    intent.putExtra("type", "imgQuestion");
                    startActivity(intent);
                    break;
                //图片题答案图 -------------------------------------------------------------------------------------------------------------------
                case R.id.iv_imgOption:
                intent = new Intent(this, picDisplayActivity.class);
                intent.putExtra("id", currentQuestion.getIndexQuestion());
                intent.putExtra("type", "imgOption");
                startActivity(intent);
                break;
                //分享
                case R.id.btn_share:
                    shareScreenshot();
                    break;
                //检查 -------------------------------------------------------------------------------------------------------------------------
                case R.id.btn_check:
                    // Filled only on a wrong answer, to name the right option in the message.
                    String rightAnswerText=null;
                    //图片答案
                    if (currentQuestion.getIsImgQuestion() == 1) {
                        // For picture questions the typed answer is uppercased, sorted and written
                        // back to the box before any comparison. The letters are then mapped to
                        // digits and parsed. Anything beyond A to F makes parseInt throw, and the
                        // catch reports an invalid answer. This branch returns instead of
                        // breaking, so the checks for text questions below never run.
                        try {
                            answerEdit.setText(sortLetters(answerEdit.getText().toString().trim()));  //对答案进行排序
                            if (questionType == 1) {   //单选题
                                if (answerEdit.getText()!=null&&!answerEdit.getText().toString().isEmpty()) {
                                    // Single choice rejects more than one letter after sorting, so
                                    // "BA" becomes "AB" and is refused before parsing.
                                    if (answerEdit.getText().toString().length()>1){
                                        Toast.makeText(this, "答案错误，单选题应只有一个正确答案", Toast.LENGTH_LONG).show();
                                    }else if (Integer.parseInt(answerEdit.getText().toString().trim().replaceAll("A", "1").replaceAll("B", "2").replaceAll("C", "3").replaceAll("D", "4").replaceAll("E", "5").replaceAll("F", "6")) == currentQuestion.getRightAnswer()) {
                                        Toast.makeText(this, "好厉害！回答正确！", Toast.LENGTH_LONG).show();
                                        //如果错题表中有这道题，就去掉
                                        wrongAnswerDao.delete("ctjlb", " indexQuestion=" + String.valueOf(currentQuestion.getIndexQuestion()) + " and db_name='" + repository.getBankFile().getDbName() + "'", null);
                                    } else {
                                        // Converts the stored digit back to its letter for the
                                        // message. A value outside 1 to 6 leaves rightAnswerText
                                        // as null.
                                        switch (currentQuestion.getRightAnswer()) { //转化为英文A B C D
                                            case (1):
                                                rightAnswerText = "A";
                                                break;
                                            case (2):
                                                rightAnswerText = "B";
                                                break;
                                            case (3):
                                                rightAnswerText = "C";
                                                break;
                                            case (4):
                                                rightAnswerText = "D";
                                                break;
                                            case (5):
                                                rightAnswerText = "E";
                                                break;
                                            case (6):
                                                rightAnswerText = "F";
                                                break;
                                        }
                                        Toast.makeText(this, "回答错误，正确答案为" + rightAnswerText, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, "您还没有做出选择", Toast.LENGTH_LONG).show();
                                }
                            } else if (questionType == 2) {   //多选题
                                if (answerEdit.getText() != null && !answerEdit.getText().toString().isEmpty()) {
                                    // Multiple choice has no length limit. Typed "db" becomes
                                    // "BD", then "24", then 24, which is compared with
                                    // getRightAnswer().
                                    if (Integer.parseInt(answerEdit.getText().toString().trim().replaceAll("A","1").replaceAll("B","2").replaceAll("C","3").replaceAll("D","4").replaceAll("E","5").replaceAll("F","6"))==currentQuestion.getRightAnswer()) {  // 判断回答的答案与数据库中的答案是否一致
                                        Toast.makeText(this, "好厉害！回答正确！", Toast.LENGTH_LONG).show();
                                        //如果错题表中有这道题，就去掉
                                        wrongAnswerDao.delete("ctjlb", " indexQuestion=" + String.valueOf(currentQuestion.getIndexQuestion()) + " and db_name='" + repository.getBankFile().getDbName() + "'", null);
                                    } else {  //答案错
                                        // Turns every digit of the right answer into its letter,
                                        // so 135 is shown as "ACE".
                                        Toast.makeText(this, "回答错误，正确答案为" + String.valueOf(currentQuestion.getRightAnswer()).replaceAll("1","A").replaceAll("2","B").replaceAll("3","C").replaceAll("4","D").replaceAll("5","E").replaceAll("6","F"), Toast.LENGTH_LONG).show();
                                    }
                                } else { //没有做出选择
                                    Toast.makeText(this, "您还没有做出选择", Toast.LENGTH_LONG).show();
                                }

                            } else if (questionType == 0) {   //判断题
                                if (answerEdit.getText()!=null&&!answerEdit.getText().toString().isEmpty()) {
                                    // Judgment maps only A and B. A typed "C" stays a letter,
                                    // parseInt throws, and the invalid-answer toast appears.
                                    if (answerEdit.getText().toString().length()>1){
                                        Toast.makeText(this, "答案错误，判断题输入A代表正确，B代表错误", Toast.LENGTH_LONG).show();
                                    }else if (Integer.parseInt(answerEdit.getText().toString().trim().replaceAll("A", "1").replaceAll("B", "2")) == currentQuestion.getRightAnswer()) {
                                        Toast.makeText(this, "好厉害！回答正确！", Toast.LENGTH_LONG).show();
                                        //如果错题表中有这道题，就去掉
                                        wrongAnswerDao.delete("ctjlb", " indexQuestion=" + String.valueOf(currentQuestion.getIndexQuestion()) + " and db_name='" + repository.getBankFile().getDbName() + "'", null);
                                    } else {
                                        switch (currentQuestion.getRightAnswer()) { //转化为正确、错误
                                            case (1):
                                                rightAnswerText = "正确";
                                                break;
                                            case (2):
                                                rightAnswerText = "错误";
                                                break;
                                        }
                                        Toast.makeText(this, "回答错误，正确答案为：" + rightAnswerText, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, "您还没有做出选择", Toast.LENGTH_LONG).show();
                                }

                            } else if (questionType > 2) {   //填空,简答题等
                                // Fill-in and short-answer types only expect "A", which maps to 1.
                                // The user is meant to compare with the shown answer and type A to
                                // mark it correct.
                                if (answerEdit.getText()!=null&&!answerEdit.getText().toString().isEmpty()) {
                                    if (answerEdit.getText().toString().length()>1){
                                        Toast.makeText(this, "答案错误，填空简答题只需要输入A即表示正确", Toast.LENGTH_LONG).show();
                                    }else if (Integer.parseInt(answerEdit.getText().toString().trim().replaceAll("A", "1")) == currentQuestion.getRightAnswer()) {
                                        Toast.makeText(this, "好厉害！回答正确！", Toast.LENGTH_LONG).show();
                                        //如果错题表中有这道题，就去掉
                                        wrongAnswerDao.delete("ctjlb", " indexQuestion=" + String.valueOf(currentQuestion.getIndexQuestion()) + " and db_name='" + repository.getBankFile().getDbName() + "'", null);
                                    } else {
                                        switch (currentQuestion.getRightAnswer()) { //转化为英文A
                                            case (1):
                                                rightAnswerText = "A";
                                                break;
                                        }
                                        Toast.makeText(this, "回答错误，填空简答请查看正确答案后输入A即可" + rightAnswerText, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, "您还没有做出选择", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(this, "回答错误，无效的答案", Toast.LENGTH_LONG).show();
                        }
                        // Returning here ends the click for picture questions whatever their type.
                        return;
                    }
                    //多项选择题及其它未列出的题型
                    if (questionType != 1 && questionType != 0 && questionType != 3 && questionType != 4 && questionType != 5) {
                        // Only multiple choice is handled in this block. Any other type outside 0
                        // to 5 reaches the break without a message.
                        if (questionType==2) {  //多项选择题
                            if (checkedOptions == "") {
                                Toast.makeText(this, "您还没有做出选择", Toast.LENGTH_LONG).show();
                            } else if  (checkedOptions.equals(String.valueOf(currentQuestion.getRightAnswer() ))) {
                                Toast.makeText(this, "好厉害！回答正确！", Toast.LENGTH_LONG).show();
                                //如果错题表中有这道题，就去掉
                                wrongAnswerDao.delete("ctjlb", " indexQuestion=" + String.valueOf(currentQuestion.getIndexQuestion()) + " and db_name='" + repository.getBankFile().getDbName() + "'", null);
                            } else {
                                // Digit-to-letter replacement of the whole answer, so 246 reads
                                // "BDF" in the message.
                                String rightAnswerLetters=(currentQuestion.getRightAnswer()+"").replaceAll("1","A").replaceAll("2","B").replaceAll("3","C").replaceAll("4","D").replaceAll("5","E").replaceAll("6","F");
                                Toast.makeText(this, "回答错误，正确答案为"+rightAnswerLetters, Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    }
                    //单项选择题、判断题、填空简答题等
                    try {
                        // Judgment, single choice and fill-in types all compare selectedOption
                        // with getRightAnswer(). For fill-in, choosing the answer point radio
                        // gives 1.
                        if (selectedOption == 0) {
                            Toast.makeText(this, "还没选呐！", Toast.LENGTH_LONG).show();
                        }else if  (selectedOption == currentQuestion.getRightAnswer()) {
                            Toast.makeText(this, "好厉害！回答正确！", Toast.LENGTH_LONG).show();
                            //如果错题表中有这道题，就去掉
                            wrongAnswerDao.delete("ctjlb", " indexQuestion=" + String.valueOf(currentQuestion.getIndexQuestion()) + " and db_name='" + repository.getBankFile().getDbName() + "'", null);
                        }else {
                            // Maps the numeric right answer back to its letter for the message. A
                            // value outside 1 to 6 leaves rightAnswerText as null.
                            switch (currentQuestion.getRightAnswer()) { //转化为英文A B C D
                                case (1):
                                    rightAnswerText = "A";
                                    break;
                                case (2):
                                    rightAnswerText = "B";
                                    break;
                                case (3):
                                    rightAnswerText = "C";
                                    break;
                                case (4):
                                    rightAnswerText = "D";
                                    break;
                                case (5):
                                    rightAnswerText = "E";
                                    break;
                                case (6):
                                    rightAnswerText = "F";
                                    break;
                            }
                            Toast.makeText(this, "回答错误，正确答案为" + rightAnswerText, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Shows the exception's own message after the answer text if anything in
                        // the comparison throws.
                        Toast.makeText(this, "回答错误，正确答案为" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    break;
                //下一个 -----------------------------------------------------------------------------------------------------------------------
                case R.id.btn_next: // 下一个按钮
                    // In the picture case something typed is normalised as in the check and
                    // compared. A wrong answer inserts a full copy into ctjlb, and an unparsable
                    // one only shows the toast. An empty box records nothing. In every case a new
                    // random index is chosen and the box is cleared before showQuestion. A correct
                    // answer here does not delete an existing ctjlb row; only the check button
                    // does.
                    if (currentQuestion.getIsImgQuestion() == 1) {   //图片答案
                        //如果键入答案不为空
                        if (answerEdit.getText() != null && !answerEdit.getText().toString().isEmpty()) {
                            try {
                                //答案转为大写字母并排序
                                answerEdit.setText(sortLetters(answerEdit.getText().toString().trim()));  //对答案进行排序
                                // Correct answers need no action when moving on, so the matching
                                // branch is empty.
                                if (Integer.parseInt(answerEdit.getText().toString().trim().replaceAll("A","1").replaceAll("B","2").replaceAll("C","3").replaceAll("D","4").replaceAll("E","5").replaceAll("F","6"))==currentQuestion.getRightAnswer()) {  // 判断回答的答案与数据库中的答案是否一致
                                } else {  //答案错，存到错题表
                                    //插入这道错题
                                    ContentValues values = new ContentValues();
                                    values.put("q_type", currentQuestion.getQType());
                                    values.put("title", currentQuestion.getTitle());
                                    values.put("optionA", currentQuestion.getOptionA());
                                    values.put("optionB", currentQuestion.getOptionB());
                                    values.put("optionC", currentQuestion.getOptionC());
                                    values.put("optionD", currentQuestion.getOptionD());
                                    values.put("optionE", currentQuestion.getOptionE());
                                    values.put("optionF", currentQuestion.getOptionF());
                                    values.put("notes", currentQuestion.getNotes());
                                    values.put("mynotes", currentQuestion.getMyNotes());
                                    values.put("rightAnswer", currentQuestion.getRightAnswer());
                                    values.put("picture", currentQuestion.getPicture());
                                    values.put("imgTitle", currentQuestion.getImgTitle());
                                    values.put("imgOption", currentQuestion.getImgOption());
                                    values.put("isImgQuestion", currentQuestion.getIsImgQuestion());
                                    values.put("db_name", repository.getBankFile().getDbName());
                                    values.put("indexQuestion", currentQuestion.getIndexQuestion());
                                    wrongAnswerDao.insert("ctjlb", values);
                                }
                            } catch (Exception e) {
                                Toast.makeText(this, "回答错误，无效的答案", Toast.LENGTH_LONG).show();
                            }
                        }
                        // Saves the current index so the previous button can return to it once.
                        previousIndex=currentIndex;
                        currentIndex = random.nextInt(questionCount);
                        answerEdit.setText("");
                        showQuestion();

                    }else {   //普通答案选择

                        //如果选项不为空，或者多选不为空
                        if ((selectedOption != 0)||(checkedOptions != "")) {
                            // A wrong answer is recorded only when neither answer form matches.
                            // Single choice with selectedOption 2, empty checkedOptions and right
                            // answer 3 is inserted. Multiple choice with "13" and right answer 13
                            // is not. Questions left unanswered are skipped.
                            if ((selectedOption != currentQuestion.getRightAnswer())&&(!checkedOptions.equals(String.valueOf(currentQuestion.getRightAnswer() )))) {  //如果错，插入错题表
                                //插入这道错题
                                ContentValues values = new ContentValues();
                                values.put("q_type", currentQuestion.getQType());
                                values.put("title", currentQuestion.getTitle());
                                values.put("optionA", currentQuestion.getOptionA());
                                values.put("optionB", currentQuestion.getOptionB());
                                values.put("optionC", currentQuestion.getOptionC());
                                values.put("optionD", currentQuestion.getOptionD());
                                values.put("optionE", currentQuestion.getOptionE());
                                values.put("optionF", currentQuestion.getOptionF());
                                values.put("notes", currentQuestion.getNotes());
                                values.put("mynotes", currentQuestion.getMyNotes());
                                values.put("rightAnswer", currentQuestion.getRightAnswer());
                                values.put("picture", currentQuestion.getPicture());
                                values.put("imgTitle", currentQuestion.getImgTitle());
                                values.put("imgOption", currentQuestion.getImgOption());
                                values.put("isImgQuestion", currentQuestion.getIsImgQuestion());
                                values.put("db_name",repository.getBankFile().getDbName());
                                values.put("indexQuestion",currentQuestion.getIndexQuestion());
                                wrongAnswerDao.insert("ctjlb",values);
                            }
                        }
                        // The new index is chosen before the reset. showQuestion reads it from
                        // currentIndex.
                        previousIndex=currentIndex;
                        currentIndex = random.nextInt(questionCount);
                        //复位按钮和选项
                        pictureView.setVisibility(View.INVISIBLE);
                        // Every radio button and check box is cleared before the redraw, so
                        // neither selectedOption nor checkedOptions carries a choice into the next
                        // question.
                        radioOptionA.setChecked(false); // 取消选中单选框A，下同
                        radioOptionB.setChecked(false);
                        radioOptionC.setChecked(false);
                        radioOptionD.setChecked(false);
                        radioOptionE.setChecked(false);
                        radioOptionF.setChecked(false);

                        checkOptionA.setChecked(false); // 取消选中多选框A，下同
                        checkOptionB.setChecked(false);
                        checkOptionC.setChecked(false);
                        checkOptionD.setChecked(false);
                        checkOptionE.setChecked(false);
                        checkOptionF.setChecked(false);

                        showQuestion();
                    }
                    break;
                //跳转（等同于下一个） ---------------------------------------------------------------------------------------------------
                case R.id.btn_goto:
                    // Follows the same steps as next: check the typed or chosen answer, record a
                    // wrong one in ctjlb, then jump to a random question. For picture questions
                    // the emptiness test sits inside the try, so its exceptions show the same
                    // invalid-answer toast.
                    if (currentQuestion.getIsImgQuestion() == 1) {
                        try {
                            if (answerEdit.getText() != null && !answerEdit.getText().toString().isEmpty()) {
                                answerEdit.setText(sortLetters(answerEdit.getText().toString().trim()));  //对答案进行排序
                                if (Integer.parseInt(answerEdit.getText().toString().trim().replaceAll("A","1").replaceAll("B","2").replaceAll("C","3").replaceAll("D","4").replaceAll("E","5").replaceAll("F","6"))==currentQuestion.getRightAnswer()) {  // 判断回答的答案与数据库中的答案是否一致

                                } else {  //答案错，存到错题表

                                    //插入这道错题
                                    ContentValues values = new ContentValues();
                                    values.put("q_type", currentQuestion.getQType());
                                    values.put("title", currentQuestion.getTitle());
                                    values.put("optionA", currentQuestion.getOptionA());
                                    values.put("optionB", currentQuestion.getOptionB());
                                    values.put("optionC", currentQuestion.getOptionC());
                                    values.put("optionD", currentQuestion.getOptionD());
                                    values.put("optionE", currentQuestion.getOptionE());
                                    values.put("optionF", currentQuestion.getOptionF());
                                    values.put("notes", currentQuestion.getNotes());
                                    values.put("mynotes", currentQuestion.getMyNotes());
                                    values.put("rightAnswer", currentQuestion.getRightAnswer());
                                    values.put("picture", currentQuestion.getPicture());
                                    values.put("imgTitle", currentQuestion.getImgTitle());
                                    values.put("imgOption", currentQuestion.getImgOption());
                                    values.put("isImgQuestion", currentQuestion.getIsImgQuestion());
                                    values.put("db_name", repository.getBankFile().getDbName());
                                    values.put("indexQuestion", currentQuestion.getIndexQuestion());
                                    wrongAnswerDao.insert("ctjlb", values);
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(this, "回答错误，无效的答案", Toast.LENGTH_LONG).show();
                        }
                        previousIndex=currentIndex;
                        currentIndex = random.nextInt(questionCount);
                        answerEdit.setText("");
                        showQuestion();
                    }else {   //普通答案选择
                        //如果选项不为空，或者多选不为空
                        if ((selectedOption != 0)||(checkedOptions != "")) {
                            if ((selectedOption != currentQuestion.getRightAnswer())&&(!checkedOptions.equals(String.valueOf(currentQuestion.getRightAnswer() )))) {  //如果错，插入错题表
                                //插入这道错题
                                ContentValues values = new ContentValues();
                                values.put("q_type", currentQuestion.getQType());
                                values.put("title", currentQuestion.getTitle());
                                values.put("optionA", currentQuestion.getOptionA());
                                values.put("optionB", currentQuestion.getOptionB());
                                values.put("optionC", currentQuestion.getOptionC());
                                values.put("optionD", currentQuestion.getOptionD());
                                values.put("optionE", currentQuestion.getOptionE());
                                values.put("optionF", currentQuestion.getOptionF());
                                values.put("notes", currentQuestion.getNotes());
                                values.put("mynotes", currentQuestion.getMyNotes());
                                values.put("rightAnswer", currentQuestion.getRightAnswer());
                                values.put("picture", currentQuestion.getPicture());
                                values.put("imgTitle", currentQuestion.getImgTitle());
                                values.put("imgOption", currentQuestion.getImgOption());
                                values.put("isImgQuestion", currentQuestion.getIsImgQuestion());
                                values.put("db_name",repository.getBankFile().getDbName());
                                values.put("indexQuestion",currentQuestion.getIndexQuestion());
                                wrongAnswerDao.insert("ctjlb",values);
                            }
                        }
                        previousIndex=currentIndex;
                        currentIndex = random.nextInt(questionCount);
                        //复位图片按钮
                        pictureView.setVisibility(View.INVISIBLE);
                        radioOptionA.setChecked(false); // 取消选中单选框A，下同
                        radioOptionB.setChecked(false);
                        radioOptionC.setChecked(false);
                        radioOptionD.setChecked(false);
                        radioOptionE.setChecked(false);
                        radioOptionF.setChecked(false);

                        checkOptionA.setChecked(false); // 取消选中多选框A，下同
                        checkOptionB.setChecked(false);
                        checkOptionC.setChecked(false);
                        checkOptionD.setChecked(false);
                        checkOptionE.setChecked(false);
                        checkOptionF.setChecked(false);
                        showQuestion();
                    }
                    break;
            }

        }
   }


    //完成数据库读取、初始页面设置和显示题目文字
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bindViews run before showQuestion touches any view field. The
        // DAOs and repository are created before the first question is shown.
        setContentView(R.layout.activity_sjlx);// 加载界面布局
        // 完成标准按钮、图片按钮等视图的所有标识符绑定
        bindViews();
        collectionDao=new CollectionDao(this);  //收藏表
        wrongAnswerDao=new CtjlbDao(this);      //错题表
        //启动程序后，获取题库
        repository = new QuestionRepository(this); //获取试题数据库

        // Reads the whole bank at once. questionCount then guards every later random pick and
        // click.
        questions = (ArrayList<BankQuestion>) repository.getAllQuestions();
        questionCount = questions.size();

        //获取第一道题目并显示题目
        if (questionCount != 0) {
            // The first question is random too. An empty bank shows nothing and leaves
            // currentQuestion null, which onClick's count check covers.
            currentIndex = random.nextInt(questionCount);
            showQuestion();
        }

        // 加载声音文件
        loadSounds();

        //实例化TTS引擎
        tts = new TextToSpeech(this, this);
        }


    //TTS引擎初始化结果的回调方法
    @Override
    public void onInit(int status) {
        //TTS引擎初始化成功
        if (status == TextToSpeech.SUCCESS) {
            // Runs once the engine created in onCreate reports back. It asks for Chinese and warns
            // if that voice data is missing or unsupported. A failed init changes nothing and
            // shows no message.
            int result = tts.setLanguage(Locale.CHINESE);  //设置朗读语言为中文
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                //中文语音包无效
                Toast.makeText(this, "中文语音包无效", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the speech engine and the sound samples before the activity is torn down.
        tts.shutdown();
        soundPool.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消注册传感器监听器
        if (sensorManager != null) {
            // Removes the shake listener while the screen is not in front, so shakes stop changing
            // questions in the background.
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册传感器监听器
        if (sensorManager != null) {
            // Registers the accelerometer at the normal delay each time the screen returns. This
            // pairs with the removal in onPause.
            sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    //手指按下时记录的X坐标
    float downX = 0;
    //手指离开屏幕的时候
    float upX = 0;
    float downY = 0;
    float upY = 0;
    //当触屏事件发生时执行的方法
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //手指按下的时候
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //记录所在X坐标
            downX = event.getX();
            // The press position is stored so the release can measure how far the finger
            // travelled.
            downY = event.getY();
        }
        //手指离开屏幕的时候
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only horizontal travel over 50 pixels counts. Right to left (downX 300, upX 200)
            // clicks next, left to right clicks previous, and shorter or vertical moves do
            // nothing. The activity receives only touches that no view consumed, so swipes
            // starting on a button do not arrive here.
            upX = event.getX();
            upY = event.getY();
            //x坐标变小，代表从右往左滑动
            if (downX - upX > 50 ) {
                //到下一个题目
                nextButton.performClick();
            } else if (upX - downX > 50 ) {
                //上一个
                previousButton.performClick();
            }
        }
        // The event always goes on to the default activity handling, and its result is returned.
        return super.onTouchEvent(event);
    }
}
