/*
 * Runs a timed mock exam: it loads one exam's questions from QuestionRepository, shows them one at
 * a time and stores each answer both through the repository and on the in-memory question. Every
 * tap handled by ButtonClickListener first saves the answer on screen, then acts on the tapped
 * view: paging, opening a picture, counting unanswered questions, or the submit dialogs that open
 * ScoreActivity. Answers are integers whose decimal digits 1 to 6 stand for options A to F, so A
 * alone is 1 and A with C is 13. The radio group listener and CheckBoxListener keep selectedOption
 * and multiAnswer current, and a 30-minute countdown saves the answer and opens the score when it
 * runs out.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.renraren.loveitapplication.dao.QuestionRepository;
import cn.renraren.loveitapplication.model.ExamQuestion;

import java.util.Arrays;
import java.util.List;

/**
 * 模拟考试界面类
 */
public class MnksActivity extends Activity implements
        Chronometer.OnChronometerTickListener,
        RadioGroup.OnCheckedChangeListener {

    private TextView titleView;
    /**
     * Radios A to F stand for the answer values 1 to 6; onCheckedChanged and showQuestion both
     * rely on this order.
     */
    private RadioButton radioOptionA, radioOptionB, radioOptionC, radioOptionD, radioOptionE, radioOptionF;
    /**
     * Check boxes A to F stand for the digits 1 to 6 of a multiple-choice answer; CheckBoxListener
     * reads all six on every change.
     */
    private CheckBox checkBoxA, checkBoxB, checkBoxC, checkBoxD, checkBoxE, checkBoxF;
    /**
     * singleChoiceLayout serves question types 0 and 1, multiChoiceLayout type 2, pictureLayout
     * the optional picture, and imageQuestionLayout questions whose image type is 1.
     */
    private LinearLayout singleChoiceLayout, multiChoiceLayout, pictureLayout, imageQuestionLayout;
    private RadioGroup optionGroup;

    private ImageView questionImage, pictureView, optionImage;
    /**
     * Holds the letters typed for an image question; ButtonClickListener sorts them and turns them
     * into the digit answer.
     */
    private EditText answerInput;

    private Button previousButton, submitButton, nextButton, checkButton;

    /**
     * The list entry at questionIndex, set by showQuestion; every listener reads it, so it must be
     * set before the first tap or tick.
     */
    private ExamQuestion currentQuestion;
    private List<ExamQuestion> questions;

    private Chronometer timer;


    /**
     * questionIndex is zero-based into questions; selectedOption is 1 to 6 for the checked radio
     * or 0 for none; examId comes from the "examid" extra.
     */
    private int questionIndex = 0, selectedOption = 0, examId = 0;
    /**
     * Remaining time of the countdown, lowered one second per chronometer tick.
     */
    private int minutesLeft, secondsLeft;

    /**
     * Digits of the checked boxes in ascending order, such as "13"; it is parsed to an int when
     * saved.
     */
    private String multiAnswer = "0";

    private QuestionRepository examDao;

    /**
     * Both builders are rebuilt by buildDialogs on each submit tap.
     */
    private AlertDialog.Builder scoreDialog, submitDialog;

    /**
     * 初始化界面，为控件绑定监听器
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        optionGroup = (RadioGroup) findViewById(R.id.rg_base);

        radioOptionA = (RadioButton) findViewById(R.id.rb_option_a);
        radioOptionB = (RadioButton) findViewById(R.id.rb_option_b);
        radioOptionC = (RadioButton) findViewById(R.id.rb_option_c);
        radioOptionD = (RadioButton) findViewById(R.id.rb_option_d);
        radioOptionE = (RadioButton) findViewById(R.id.rb_option_e);
        radioOptionF = (RadioButton) findViewById(R.id.rb_option_f);

        checkBoxA = (CheckBox) findViewById(R.id.rb_check_a);
        checkBoxB = (CheckBox) findViewById(R.id.rb_check_b);
        checkBoxC = (CheckBox) findViewById(R.id.rb_check_c);
        checkBoxD = (CheckBox) findViewById(R.id.rb_check_d);
        checkBoxE = (CheckBox) findViewById(R.id.rb_check_e);
        checkBoxF = (CheckBox) findViewById(R.id.rb_check_f);


        singleChoiceLayout = (LinearLayout) findViewById(R.id.mnks_li1);
        multiChoiceLayout = (LinearLayout) findViewById(R.id.mnks_li2);
        pictureLayout = (LinearLayout) findViewById(R.id.mnks_li3);
        imageQuestionLayout = (LinearLayout) findViewById(R.id.mnks_li4);

        questionImage = (ImageView) findViewById(R.id.ivm_imgQuestion);
        optionImage = (ImageView) findViewById(R.id.ivm_imgOption);
        answerInput = (EditText) findViewById(R.id.ivm_imgAnswer);

        pictureView = (ImageView) findViewById(R.id.iv_picture);

        // All three images share the save-then-act listener, so opening a picture also stores the
        // current answer first.
        questionImage.setOnClickListener(new ButtonClickListener());
        optionImage.setOnClickListener(new ButtonClickListener());
        pictureView.setOnClickListener(new ButtonClickListener());

        previousButton = (Button) findViewById(R.id.btn_previous);
        submitButton = (Button) findViewById(R.id.btn_submit);
        nextButton = (Button) findViewById(R.id.btn_next);
        checkButton = (Button) findViewById(R.id.btn_jiancha);
        previousButton.setOnClickListener(new ButtonClickListener());
        submitButton.setOnClickListener(new ButtonClickListener());
        nextButton.setOnClickListener(new ButtonClickListener());
        checkButton.setOnClickListener(new ButtonClickListener());

        // One shared instance is enough because it rebuilds multiAnswer from all six boxes, not
        // from the box that changed.
        CheckBoxListener checkBoxListener = new CheckBoxListener();
        checkBoxA.setOnCheckedChangeListener(checkBoxListener);
        checkBoxB.setOnCheckedChangeListener(checkBoxListener);
        checkBoxC.setOnCheckedChangeListener(checkBoxListener);
        checkBoxD.setOnCheckedChangeListener(checkBoxListener);
        checkBoxE.setOnCheckedChangeListener(checkBoxListener);
        checkBoxF.setOnCheckedChangeListener(checkBoxListener);
    }

    /**
     * 初始化定时工具
     */
    private void initTimer() {
        // The countdown starts at 30:00; the text is set here because onChronometerTick replaces
        // the chronometer's text with formatTime on every tick.
        minutesLeft = 30;
        secondsLeft = 0;
        timer = (Chronometer) this.findViewById(R.id.chro_exam);// 初始化计时器
        timer.setText(formatTime());// 格式化输出剩余时间
        timer.start();// 开始计时
        timer.setOnChronometerTickListener(this);// 绑定监听器
        // Tapping the timer saves the current answer; its id matches no case in the click switch,
        // so nothing else happens.
        timer.setOnClickListener(new ButtonClickListener());
    }

    /**
     * Pads seconds below 10 with a zero, so 29 minutes 5 seconds gives "29:05"; minutes are not
     * padded, giving "4:30" below ten minutes.
     */
    private String formatTime() {
        String cutTime;
        if (secondsLeft < 10) {
            cutTime = minutesLeft + ":" + "0" + secondsLeft;
        } else {
            cutTime = minutesLeft + ":" + secondsLeft;
        }
        return cutTime;
    }

    /**
     * 显示问题
     */
    private void showQuestion() {
        // Callers must keep questionIndex between 0 and size minus 1; the image type is checked
        // first, then the question type.
        currentQuestion = questions.get(questionIndex);
        // Image questions show the question and its options as two images and take the answer as
        // typed letters instead of radios or boxes.
        if (currentQuestion.getImageType() == 1) {
            imageQuestionLayout.setVisibility(View.VISIBLE);
            titleView.setText(Html.fromHtml((questionIndex + 1) + ".图示题，题目和选项如图所示，请做答"));
            try {
                // A missing question or option image replaces the title with a load-failure
                // message and hides the whole image layout; an exception while decoding does the
                // same.
                if (currentQuestion.getImgQuestion() != null) {
                    byte[] questionBytes = currentQuestion.getImgQuestion();
                    Bitmap bitmap1 = BitmapFactory.decodeByteArray(
                            questionBytes, 0, questionBytes.length);
                    questionImage.setVisibility(View.VISIBLE);
                    questionImage.setImageBitmap(bitmap1);
                } else {
                    questionImage.setVisibility(View.INVISIBLE);
                    titleView.setText("图片类题型载入失败，请检查你的题目录入是否完整正确");
                    titleView.setVisibility(View.VISIBLE);
                    imageQuestionLayout.setVisibility(View.GONE);
                }

                if (currentQuestion.getImgOption() != null) {
                    byte[] optionBytes = currentQuestion.getImgOption();
                    Bitmap bitmap2 = BitmapFactory.decodeByteArray(
                            optionBytes, 0, optionBytes.length);
                    optionImage.setVisibility(View.VISIBLE);
                    optionImage.setImageBitmap(bitmap2);
                } else {
                    optionImage.setVisibility(View.INVISIBLE);
                    titleView.setText("图片类题型载入失败，请检查你的题目录入是否完整正确");
                    titleView.setVisibility(View.VISIBLE);
                    imageQuestionLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                titleView.setText("图片类题型载入失败，请检查你的题目录入是否完整正确");
                titleView.setVisibility(View.VISIBLE);
                imageQuestionLayout.setVisibility(View.GONE);
            }

            // A stored 0 means unanswered; otherwise each digit becomes its letter, so 13 is shown
            // as "AC".
            if (currentQuestion.getUserAnswer() == 0) {
                answerInput.setText("");
            } else {
                try {
                    answerInput.setText(String
                            .valueOf(currentQuestion.getUserAnswer())
                            .replaceAll("1", "A")
                            .replaceAll("2", "B")
                            .replaceAll("3", "C")
                            .replaceAll("4", "D")
                            .replaceAll("5", "E")
                            .replaceAll("6", "F")
                    );
                } catch (Exception e) {
                    answerInput.setText("");
                }
            }
            // Both choice layouts are removed so only the image layout and the typed answer
            // remain.
            singleChoiceLayout.setVisibility(View.GONE);
            multiChoiceLayout.setVisibility(View.GONE);

        } else {
            imageQuestionLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);

            // The question text goes through Html.fromHtml, so it may carry markup, and the link
            // movement method makes any links in it tappable.
            titleView.setText(Html.fromHtml((questionIndex + 1) + "." + currentQuestion.getQuestion()));

            titleView.setMovementMethod(LinkMovementMethod.getInstance());

            // Type 1 is single choice with A to D always shown and E and F only when present, type
            // 0 shows only A and B, and type 2 uses check boxes; any other value leaves the option
            // controls as they were.
            switch (currentQuestion.getType()) {
                case 1:
                    radioOptionA.setText(currentQuestion.getOptionA());
                    radioOptionB.setText(currentQuestion.getOptionB());
                    radioOptionC.setText(currentQuestion.getOptionC());
                    radioOptionD.setText(currentQuestion.getOptionD());
                    radioOptionA.setVisibility(View.VISIBLE);
                    radioOptionB.setVisibility(View.VISIBLE);
                    radioOptionC.setVisibility(View.VISIBLE);
                    radioOptionD.setVisibility(View.VISIBLE);
                    // A null or empty option E or F is hidden with INVISIBLE, which keeps its
                    // space, and its text is cleared so an earlier question's text cannot linger.
                    if (currentQuestion.getOptionE() == null || currentQuestion.getOptionE().isEmpty()) {
                        radioOptionE.setVisibility(View.INVISIBLE);
                        radioOptionE.setText("");
                    } else {
                        radioOptionE.setVisibility(View.VISIBLE);
                        radioOptionE.setText(currentQuestion.getOptionE());
                    }
                    if (currentQuestion.getOptionF() == null || currentQuestion.getOptionF().isEmpty()) {
                        radioOptionF.setVisibility(View.INVISIBLE);
                        radioOptionF.setText("");
                    } else {
                        radioOptionF.setVisibility(View.VISIBLE);
                        radioOptionF.setText(currentQuestion.getOptionF());
                    }
                    optionGroup.setVisibility(View.VISIBLE);

                    checkBoxA.setVisibility(View.INVISIBLE);
                    checkBoxB.setVisibility(View.INVISIBLE);
                    checkBoxC.setVisibility(View.INVISIBLE);
                    checkBoxD.setVisibility(View.INVISIBLE);
                    checkBoxE.setVisibility(View.INVISIBLE);
                    checkBoxF.setVisibility(View.INVISIBLE);

                    singleChoiceLayout.setVisibility(View.VISIBLE);
                    multiChoiceLayout.setVisibility(View.GONE);

                    // Restores the saved answer, 1 to 6 checking A to F; 0 or any other value
                    // leaves the group as the paging code cleared it.
                    switch (currentQuestion.getUserAnswer()) {
                        case 1:
                            radioOptionA.setChecked(true);
                            break;
                        case 2:
                            radioOptionB.setChecked(true);
                            break;
                        case 3:
                            radioOptionC.setChecked(true);
                            break;
                        case 4:
                            radioOptionD.setChecked(true);
                            break;
                        case 5:
                            radioOptionE.setChecked(true);
                            break;
                        case 6:
                            radioOptionF.setChecked(true);
                            break;
                    }
                    break;
                case 0:
                    radioOptionA.setText(currentQuestion.getOptionA());
                    radioOptionB.setText(currentQuestion.getOptionB());
                    radioOptionA.setVisibility(View.VISIBLE);
                    radioOptionB.setVisibility(View.VISIBLE);
                    radioOptionC.setVisibility(View.INVISIBLE);
                    radioOptionD.setVisibility(View.INVISIBLE);
                    radioOptionE.setVisibility(View.INVISIBLE);
                    radioOptionF.setVisibility(View.INVISIBLE);

                    optionGroup.setVisibility(View.VISIBLE);

                    checkBoxA.setVisibility(View.INVISIBLE);
                    checkBoxB.setVisibility(View.INVISIBLE);
                    checkBoxC.setVisibility(View.INVISIBLE);
                    checkBoxD.setVisibility(View.INVISIBLE);
                    checkBoxE.setVisibility(View.INVISIBLE);
                    checkBoxF.setVisibility(View.INVISIBLE);

                    singleChoiceLayout.setVisibility(View.VISIBLE);
                    multiChoiceLayout.setVisibility(View.GONE);

                    // Only 1 and 2 are restored here, since this type offers only A and B.
                    switch (currentQuestion.getUserAnswer()) {
                        case 1:
                            radioOptionA.setChecked(true);
                            break;
                        case 2:
                            radioOptionB.setChecked(true);
                            break;
                    }
                    break;

                case 2:// 多选题
                    checkBoxA.setText(currentQuestion.getOptionA());
                    checkBoxB.setText(currentQuestion.getOptionB());
                    checkBoxC.setText(currentQuestion.getOptionC());
                    checkBoxD.setText(currentQuestion.getOptionD());

                    radioOptionA.setVisibility(View.INVISIBLE);
                    radioOptionB.setVisibility(View.INVISIBLE);
                    radioOptionC.setVisibility(View.INVISIBLE);
                    radioOptionD.setVisibility(View.INVISIBLE);
                    radioOptionE.setVisibility(View.INVISIBLE);
                    radioOptionF.setVisibility(View.INVISIBLE);

                    optionGroup.setVisibility(View.INVISIBLE);

                    checkBoxA.setVisibility(View.VISIBLE);
                    checkBoxB.setVisibility(View.VISIBLE);
                    checkBoxC.setVisibility(View.VISIBLE);
                    checkBoxD.setVisibility(View.VISIBLE);

                    if (currentQuestion.getOptionE() == null || currentQuestion.getOptionE().isEmpty()) {
                        checkBoxE.setVisibility(View.INVISIBLE);
                        checkBoxE.setText("");
                    } else {
                        checkBoxE.setVisibility(View.VISIBLE);
                        checkBoxE.setText(currentQuestion.getOptionE());
                    }
                    if (currentQuestion.getOptionF() == null || currentQuestion.getOptionF().isEmpty()) {
                        checkBoxF.setVisibility(View.INVISIBLE);
                        checkBoxF.setText("");
                    } else {
                        checkBoxF.setVisibility(View.VISIBLE);
                        checkBoxF.setText(currentQuestion.getOptionF());
                    }

                    singleChoiceLayout.setVisibility(View.GONE);
                    multiChoiceLayout.setVisibility(View.VISIBLE);

                    // A box is checked when its digit appears in the stored answer's decimal form,
                    // so 134 checks A, C and D and 0 checks none; each change fires
                    // CheckBoxListener, so multiAnswer ends up matching the restored answer.
                    if (String.valueOf(currentQuestion.getUserAnswer()).contains("1")) {
                        checkBoxA.setChecked(true);
                    }
                    if (String.valueOf(currentQuestion.getUserAnswer()).contains("2")) {
                        checkBoxB.setChecked(true);
                    }
                    if (String.valueOf(currentQuestion.getUserAnswer()).contains("3")) {
                        checkBoxC.setChecked(true);
                    }
                    if (String.valueOf(currentQuestion.getUserAnswer()).contains("4")) {
                        checkBoxD.setChecked(true);
                    }
                    if (String.valueOf(currentQuestion.getUserAnswer()).contains("5")) {
                        checkBoxE.setChecked(true);
                    }
                    if (String.valueOf(currentQuestion.getUserAnswer()).contains("6")) {
                        checkBoxF.setChecked(true);
                    }

                    break;
            }

            // The optional picture sits in its own layout; without picture bytes that layout is
            // removed with GONE.
            if (currentQuestion.getPicture() != null) {
                byte[] pictureBytes = currentQuestion.getPicture();
                Bitmap bitmap = BitmapFactory.decodeByteArray(
                        pictureBytes, 0, pictureBytes.length);
                pictureView.setVisibility(View.VISIBLE);
                pictureView.setImageBitmap(bitmap);
                pictureLayout.setVisibility(View.VISIBLE);

            } else {
                pictureView.setVisibility(View.INVISIBLE);
                pictureLayout.setVisibility(View.GONE);
            }

            // Attaches the activity so a radio tap updates selectedOption, the value
            // ButtonClickListener and the timer save for types 0 and 1.
            optionGroup.setOnCheckedChangeListener(this);
        }
    }

    /**
     * 创建对话框
     */
    private void buildDialogs() {
        // The score dialog is only reached through the confirm button of the submit dialog built
        // below.
        scoreDialog = new AlertDialog.Builder(this);
        scoreDialog.setTitle("提示");
        scoreDialog.setMessage("请选择您想得到的分数类型?");
        scoreDialog.setPositiveButton("等级制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MnksActivity.this, ScoreActivity.class);
                // Type 1 asks ScoreActivity for the level-based score and type 2, below, for the
                // percentage score; both pass the exam id under "examid".
                intent.putExtra("type", 1);
                intent.putExtra("examid", examId);
                MnksActivity.this.startActivity(intent);
            }
        });

        scoreDialog.setNegativeButton("百分制", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MnksActivity.this, ScoreActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("examid", examId);
                MnksActivity.this.startActivity(intent);
            }
        });

        submitDialog = new AlertDialog.Builder(this);
        submitDialog.setTitle("提示");
        submitDialog.setMessage("是否确定交卷?");
        submitDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming only opens the score-type choice; the current answer was already
                // saved by the tap that opened this dialog.
                scoreDialog.create();
                scoreDialog.show();
            }
        });

        // A null listener leaves cancel to dismiss the dialog with nothing else done.
        submitDialog.setNegativeButton("取消", null);
    }

    /**
     * 把字母变成预期的顺序
     *
     * @param answer 答案
     * @return 变换后的答案
     */
    public String sortLetters(String answer) {
        // Upper-cases and sorts by char value, so "ca" becomes "AC"; letters typed in any order
        // then map to the same ascending digits.
        char[] chs = answer.toUpperCase().toCharArray();
        Arrays.sort(chs);
        return new String(chs);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked radio to 1 to 6; an id that matches none, such as the -1 passed by
        // clearCheck, leaves selectedOption unchanged, which is why paging also resets it to 0.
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

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Counts down one second per tick: from 30:00 the first tick makes seconds -1, which wraps
        // to 59 and lowers the minutes, giving 29:59.
        secondsLeft--;
        if (secondsLeft == -1) {
            minutesLeft--;
            secondsLeft = 59;
        }
        // Minutes reach -1 only on the tick after 0:00, which ends the exam.
        if (minutesLeft == -1) {
            chronometer.stop();

            // Saves the answer on screen before leaving for the score, because answers are
            // otherwise only saved by a click. An image question's typed letters are saved by the
            // click listener, as a tap on the timer does.
            if (currentQuestion.getImageType() == 1) {
                new ButtonClickListener().onClick(chronometer);
            } else switch (currentQuestion.getType()) {
                case 1:
                case 0:
                    // The same save as ButtonClickListener's non-image branch: the radio answer,
                    // or 0 if none is checked.
                    examDao.saveAnswer(examId, currentQuestion.getQuestionId(), selectedOption);
                    currentQuestion.setUserAnswer(selectedOption);
                    questions.set(questionIndex, currentQuestion);
                    break;

                case 2:
                    if (multiAnswer == null || multiAnswer == "") {
                        examDao.saveAnswer(examId, currentQuestion.getQuestionId(), 0);
                        currentQuestion.setUserAnswer(0);
                        questions.set(questionIndex, currentQuestion);
                    } else {
                        // The digit string from CheckBoxListener parses directly, so A and C are
                        // saved as 13.
                        examDao.saveAnswer(examId, currentQuestion.getQuestionId(), Integer.parseInt(multiAnswer));
                        currentQuestion.setUserAnswer(Integer.parseInt(multiAnswer));
                        questions.set(questionIndex, currentQuestion);
                    }
                    break;
            }
            Intent intent = new Intent(this, ScoreActivity.class);
            // When time runs out the score-type dialog is skipped and the percentage score, type
            // 2, is always requested.
            intent.putExtra("type", 2);
            intent.putExtra("examid", examId);
            this.startActivity(intent);
        }

        // Below 5 whole minutes left the time shows in red, otherwise in green.
        if (minutesLeft < 5) {
            chronometer.setTextColor(Color.RED);
            chronometer.setText(formatTime());
        } else {
            chronometer.setTextColor(Color.GREEN);
            chronometer.setText(formatTime());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mnks);

        Intent intent = getIntent();
        // The repository is created before initViews and the question query, and onDestroy uses it
        // too, even when the activity finishes early.
        examDao = new QuestionRepository(this);

        initViews();

        // Without an "examid" extra the id is 0, and the repository is queried with that value.
        examId = intent.getIntExtra("examid", 0);
        questions = examDao.getExamQuestions(examId);
        // An empty exam finishes at once, before showQuestion and the timer, since showQuestion
        // reads index 0.
        if (questions.size() == 0) {
            Toast.makeText(this, "试题为空，请重新进入模拟考试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // 显示问题
        showQuestion();

        // 初始化计时器
        initTimer();
    }

    @Override
    protected void onDestroy() {
        // Calls clearExam for this exam id whenever the activity is destroyed, which includes the
        // early finish for an empty exam.
        examDao.clearExam(examId);
        super.onDestroy();
    }

    /**
     * 多选题选中改变监听器
     */
    class CheckBoxListener implements
            CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Rebuilds the answer by prepending digits from F down to A, so they come out
            // ascending: with A and C checked, C gives "3" and A then gives "13"; no box checked
            // leaves the empty string.
            multiAnswer = "";
            if (checkBoxF.isChecked()) {
                multiAnswer = 6 + multiAnswer;
            }
            if (checkBoxE.isChecked()) {
                multiAnswer = 5 + multiAnswer;
            }
            if (checkBoxD.isChecked()) {
                multiAnswer = 4 + multiAnswer;
            }
            if (checkBoxC.isChecked()) {
                multiAnswer = 3 + multiAnswer;
            }
            if (checkBoxB.isChecked()) {
                multiAnswer = 2 + multiAnswer;
            }
            if (checkBoxA.isChecked()) {
                multiAnswer = 1 + multiAnswer;
            }
        }
    }

    /**
     * 保存当前题目的答案，再处理所点击的控件
     */
    class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The save runs before the view switch on every tap, so paging, opening pictures,
            // checking and submitting all store the answer first; the image branch depends on the
            // question being left.
            if (currentQuestion.getImageType() == 1) {
                if (answerInput.getText() != null && !answerInput.getText().toString().isEmpty()) {
                    try {
                        // The sorted letters are written back to the field and then mapped to
                        // digits, so typed "ca" becomes "AC" and is saved as 13.
                        answerInput.setText(sortLetters(answerInput.getText().toString().trim()));
                        switch (currentQuestion.getType()) {
                            // Type 0 maps only A and B; any other letter stays, parseInt throws,
                            // and the catch below stores 0.
                            case 0:
                                examDao.saveAnswer(examId, currentQuestion.getQuestionId(), Integer
                                        .parseInt(answerInput.getText().toString().trim()
                                                .replaceAll("A", "1")
                                                .replaceAll("B", "2")
                                        ));
                                currentQuestion.setUserAnswer(Integer
                                        .parseInt(answerInput.getText().toString().trim()
                                                .replaceAll("A", "1")
                                                .replaceAll("B", "2")
                                        ));
                                questions.set(questionIndex, currentQuestion);
                                break;
                            // Types 1 and 2 map all six letters, so the same field takes one
                            // letter or several.
                            case 1:
                            case 2:
                                examDao.saveAnswer(examId, currentQuestion.getQuestionId(), Integer
                                        .parseInt(answerInput.getText().toString().trim()
                                                .replaceAll("A", "1")
                                                .replaceAll("B", "2")
                                                .replaceAll("C", "3")
                                                .replaceAll("D", "4")
                                                .replaceAll("E", "5")
                                                .replaceAll("F", "6")
                                        ));
                                currentQuestion.setUserAnswer(Integer
                                        .parseInt(answerInput.getText().toString().trim()
                                                .replaceAll("A", "1")
                                                .replaceAll("B", "2")
                                                .replaceAll("C", "3")
                                                .replaceAll("D", "4")
                                                .replaceAll("E", "5")
                                                .replaceAll("F", "6")
                                        ));
                                questions.set(questionIndex, currentQuestion);
                                break;
                        }
                    } catch (Exception e) {
                        // On a parse failure the answer is reset to 0, stored and in memory.
                        examDao.saveAnswer(examId, currentQuestion.getQuestionId(), 0);
                        currentQuestion.setUserAnswer(0);
                        questions.set(questionIndex, currentQuestion);
                    }

                } else {
                    // An empty field is stored as 0, the unanswered value.
                    examDao.saveAnswer(examId, currentQuestion.getQuestionId(), 0);
                    currentQuestion.setUserAnswer(0);
                    questions.set(questionIndex, currentQuestion);
                }
            } else {
                // Saves selectedOption for types 0 and 1 and multiAnswer for type 2, the state the
                // listeners built while this question was shown.
                switch (currentQuestion.getType()) {
                    case 1:
                    case 0:
                        examDao.saveAnswer(examId, currentQuestion.getQuestionId(), selectedOption);
                        currentQuestion.setUserAnswer(selectedOption);
                        questions.set(questionIndex, currentQuestion);
                        break;

                    case 2:
                        // An empty multiAnswer, as left by paging or by unchecking every box, is
                        // saved as 0.
                        if (multiAnswer == null || multiAnswer == "") {
                            examDao.saveAnswer(examId, currentQuestion.getQuestionId(), 0);
                            currentQuestion.setUserAnswer(0);
                            questions.set(questionIndex, currentQuestion);
                        } else {
                            examDao.saveAnswer(examId, currentQuestion.getQuestionId(), Integer.parseInt(multiAnswer));
                            currentQuestion.setUserAnswer(Integer.parseInt(multiAnswer));
                            questions.set(questionIndex, currentQuestion);
                        }

                        break;
                }
            }


            switch (v.getId()) {
                // Each picture viewer gets the question's getId value and which of the three
                // images to show.
                case R.id.ivm_imgQuestion: {
                    Intent intent = new Intent(MnksActivity.this,
                            picMnksDisplayActivity.class);
                    intent.putExtra("id", currentQuestion.getId());
                    intent.putExtra("type", "imgQuestion");
                    MnksActivity.this.startActivity(intent);
                    break;
                }

                case R.id.ivm_imgOption: {
                    Intent intent = new Intent(MnksActivity.this,
                            picMnksDisplayActivity.class);
                    intent.putExtra("id", currentQuestion.getId());
                    intent.putExtra("type", "imgOption");
                    MnksActivity.this.startActivity(intent);
                    break;
                }

                case R.id.iv_picture: {
                    Intent intent = new Intent(MnksActivity.this,
                            picMnksDisplayActivity.class);
                    intent.putExtra("id", currentQuestion.getId());
                    intent.putExtra("type", "picture");
                    MnksActivity.this.startActivity(intent);
                    break;
                }

                case R.id.btn_previous:
                    // Leaving an image question clears only the typed field; showQuestion then
                    // refills it from the target question's stored answer.
                    if (currentQuestion.getImageType() == 1) {
                        if (questionIndex > 0) {
                            questionIndex--;
                            answerInput.setText("");
                            showQuestion();
                        } else {
                            Toast.makeText(MnksActivity.this, "已经到头啦!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Clears every radio and box before showing the previous question; the box
                        // changes fire CheckBoxListener, and the explicit resets of selectedOption
                        // and multiAnswer drop the state of the question being left, after which
                        // showQuestion restores the target's saved answer into them.
                        if (questionIndex > 0) {
                            questionIndex--;
                            pictureView.setVisibility(View.INVISIBLE);
                            radioOptionA.setChecked(false);
                            radioOptionB.setChecked(false);
                            radioOptionC.setChecked(false);
                            radioOptionD.setChecked(false);
                            radioOptionE.setChecked(false);
                            radioOptionF.setChecked(false);

                            checkBoxA.setChecked(false);
                            checkBoxB.setChecked(false);
                            checkBoxC.setChecked(false);
                            checkBoxD.setChecked(false);
                            checkBoxE.setChecked(false);
                            checkBoxF.setChecked(false);
                            optionGroup.clearCheck();
                            selectedOption = 0;
                            multiAnswer = "";
                            showQuestion();
                        } else {
                            Toast.makeText(MnksActivity.this, "已经到头啦!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                case R.id.btn_submit:
                    // The answer was already saved above, so the submitted exam includes the
                    // question on screen.
                    buildDialogs();
                    submitDialog.show();
                    break;

                case R.id.btn_next:
                    if (currentQuestion.getImageType() == 1) {
                        // Stops at the last index with a toast instead of moving past the end of
                        // the list.
                        if (questionIndex < questions.size() - 1) {
                            questionIndex++;
                            answerInput.setText("");
                            showQuestion();
                        } else {
                            Toast.makeText(MnksActivity.this, "这已经是最后一题啦！", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        // Same clearing as for the previous button, for the same reasons, before
                        // showing the next question.
                        if (questionIndex < questions.size() - 1) {
                            questionIndex++;
                            pictureView.setVisibility(View.INVISIBLE);

                            radioOptionA.setChecked(false);
                            radioOptionB.setChecked(false);
                            radioOptionC.setChecked(false);
                            radioOptionD.setChecked(false);
                            radioOptionE.setChecked(false);
                            radioOptionF.setChecked(false);

                            checkBoxA.setChecked(false);
                            checkBoxB.setChecked(false);
                            checkBoxC.setChecked(false);
                            checkBoxD.setChecked(false);
                            checkBoxE.setChecked(false);
                            checkBoxF.setChecked(false);
                            optionGroup.clearCheck();
                            selectedOption = 0;
                            multiAnswer = "";
                            showQuestion();
                        } else {
                            Toast.makeText(MnksActivity.this, "这已经是最后一题啦！", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                    break;
                case R.id.btn_jiancha:
                    final TextView tv = new TextView(MnksActivity.this);
                    // The repository's count is read after the save above, so it includes the
                    // answer to the question on screen.
                    int unansweredCount = examDao.countUnanswered(examId);
                    tv.setText("您还有" + unansweredCount + "道题没有做");
                    new AlertDialog.Builder(MnksActivity.this).setTitle("检查").setIcon(android.R.drawable.ic_dialog_info).setView(tv).setPositiveButton("确定", null).show();
                    break;
            }
        }
    }
}
