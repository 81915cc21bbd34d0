/*
 * Shows the saved wrong-answer records from the "ctjlb" table one at a time, lets the user answer
 * them again, and deletes a record from that table once it is answered correctly. onCreate reads
 * every row into the in-memory questions list, and showQuestion renders questions.get(index) in
 * one of two layouts: a picture question answered by typing letters into answerInput, or a choice
 * layout with radio buttons or check boxes. The radio group listener and AnswerChangeListener keep
 * selectedIndex and multiAnswer current, and onClick first copies that pending answer into the
 * current question, then acts on the clicked view. Navigation by buttons, the goto dialog or
 * horizontal swipes clears the controls before calling showQuestion. Deletions change only the
 * database, so questions and total stay as loaded until the screen is opened again.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import cn.renraren.loveitapplication.dao.CtjlbDbHelper;
import cn.renraren.loveitapplication.model.CtjlbQuestion;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own listener for text-to-speech start-up, for view clicks and for radio
 * group changes, so all of that shared state stays in these fields.
 */
public class CtjlbActivity extends Activity
		implements
			TextToSpeech.OnInitListener,
			View.OnClickListener,
			RadioGroup.OnCheckedChangeListener {

	/**
	 * CheckBox选择监听，拼接多选题答案
	 */
	class AnswerChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Rebuilds the answer from scratch on every check change, so the order of clicks does
			// not matter. Prepending from F down to A leaves the digits in ascending order: with B
			// and D checked, "4" is prepended first, then "2", giving "24". onClick parses this
			// string as an int, and the check button compares it with
			// String.valueOf(getRightAnswer()), so stored multi-answer values must use the same
			// ascending digit form.
			multiAnswer = "";
			if (checkBoxF.isChecked()) {
				multiAnswer = "6" + multiAnswer;
			}
			if (checkBoxE.isChecked()) {
				multiAnswer = "5" + multiAnswer;
			}
			if (checkBoxD.isChecked()) {
				multiAnswer = "4" + multiAnswer;
			}
			if (checkBoxC.isChecked()) {
				multiAnswer = "3" + multiAnswer;
			}
			if (checkBoxB.isChecked()) {
				multiAnswer = "2" + multiAnswer;
			}
			if (checkBoxA.isChecked()) {
				multiAnswer = "1" + multiAnswer;
			}
		}
	}

	private TextView titleView, notesView, myNotesView;
	private RadioGroup optionGroup;
	private RadioButton radioOptionA, radioOptionB, radioOptionC,
			radioOptionD, radioOptionE, radioOptionF; // 所有RadioButton
	private CheckBox checkBoxA, checkBoxB, checkBoxC, checkBoxD, checkBoxE,
			checkBoxF;// 所有CheckBox
	private LinearLayout layoutChoice, layoutCheck, layoutPicture, layoutAnswer,
			layoutNoteEdit, layoutImageQuestion;
	private ImageView imgPicture, imgQuestion, imgOption;
	private EditText answerInput;// 答案输入框
	private Button btnPrevious, btnGoto, btnCheck, btnNext, btnShare,
			btnSearch, btnShowAnswer, btnEdit, btnReport, btnFavorite,
			btnShareFx, btnRead, btnEditNotes;
	/**
	 * total is fixed at questions.size() when the screen loads. index is the 0-based position in
	 * questions. selectedIndex holds 1 to 6 for radio options A to F, or 0 when nothing is chosen.
	 */
	private int total, index = 0, selectedIndex = 0;// 定义总题数，以及当前的索引值，默认为第一题
	/**
	 * Whether the question shown is favourited on this screen. showQuestion resets it, so each
	 * question starts un-favourited; each press of the favourite button alternates between
	 * inserting and deleting.
	 */
	private boolean favorited = false; // 用于记录收藏标记
	/**
	 * Ascending digit string built by AnswerChangeListener, such as "135"; an empty string means
	 * no box is checked.
	 */
	private String multiAnswer = "";// 用于保存多选题
	/**
	 * Filled once in onCreate from every row of the ctjlb table and never shortened, even after a
	 * row is deleted from the database.
	 */
	private List<CtjlbQuestion> questions;// 声明一个CtjlbQuestion类的集合用来保存错题信息
	private CtjlbQuestion currentQuestion; // 声明一个当前错题对象
	private CtjlbDao questionDao;
	private CollectionDao collectionDao;
	private CtjlbDbHelper dbHelper;// 创建题库帮助类对象
	/**
	 * Opened in onCreate through dbHelper and used directly only for saving personal notes; the
	 * other writes go through the DAO objects.
	 */
	private static SQLiteDatabase database;// 声明执行SQL语句的对象
	/**
	 * Created at the end of onCreate; it can be used only after onInit has reported success and
	 * set the language.
	 */
	private TextToSpeech tts;// 定义tts语音转换成员变量

	/**
	 * Must run after setContentView and before any other method touches these view fields, since
	 * they are all null until assigned here.
	 */
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tv_title);// 题干
		optionGroup = (RadioGroup) findViewById(R.id.rg_base);// 容纳全部RadioBtn的容器
		radioOptionA = (RadioButton) findViewById(R.id.rb_option_a);// 选项A
		radioOptionB = (RadioButton) findViewById(R.id.rb_option_b);// 选项B
		radioOptionC = (RadioButton) findViewById(R.id.rb_option_c);// 选项C
		radioOptionD = (RadioButton) findViewById(R.id.rb_option_d);// 选项D
		radioOptionE = (RadioButton) findViewById(R.id.rb_option_e);// 选项E
		radioOptionF = (RadioButton) findViewById(R.id.rb_option_f);// 选项F
		checkBoxA = (CheckBox) findViewById(R.id.rb_check_a);
		checkBoxB = (CheckBox) findViewById(R.id.rb_check_b);
		checkBoxC = (CheckBox) findViewById(R.id.rb_check_c);
		checkBoxD = (CheckBox) findViewById(R.id.rb_check_d);
		checkBoxE = (CheckBox) findViewById(R.id.rb_check_e);
		checkBoxF = (CheckBox) findViewById(R.id.rb_check_f);
		layoutChoice = (LinearLayout) findViewById(R.id.li1);// RadioBtn
		layoutCheck = (LinearLayout) findViewById(R.id.li2);// CheckBx
		layoutPicture = (LinearLayout) findViewById(R.id.li3);// Picture
		layoutAnswer = (LinearLayout) findViewById(R.id.li4);// Note
		layoutNoteEdit = (LinearLayout) findViewById(R.id.li5);// Note edit
		layoutImageQuestion = (LinearLayout) findViewById(R.id.li6);// 图示题
		imgPicture = (ImageView) findViewById(R.id.iv_picture);
		imgQuestion = (ImageView) findViewById(R.id.iv_imgQuestion);
		imgOption = (ImageView) findViewById(R.id.iv_imgOption);
		answerInput = (EditText) findViewById(R.id.iv_imgAnswer);
		// The three images send their clicks to onClick, which opens a full-size view of the
		// matching picture.
		imgQuestion.setOnClickListener(this);
		imgOption.setOnClickListener(this);
		imgPicture.setOnClickListener(this);// 图片显示
		btnPrevious = (Button) findViewById(R.id.btn_previous);// 上一题
		btnGoto = (Button) findViewById(R.id.btn_goto);// 跳转题目
		btnCheck = (Button) findViewById(R.id.btn_check);// 查看答案
		btnNext = (Button) findViewById(R.id.btn_next);// 下一题
		btnShare = (Button) findViewById(R.id.btn_share);// 分享题目和答案
		btnShare.setOnClickListener(this);// 分享
		btnPrevious.setOnClickListener(this);// 上一题
		btnGoto.setOnClickListener(this);// 跳转题目
		btnCheck.setOnClickListener(this);// 查看答案
		btnNext.setOnClickListener(this);// 下一题
		notesView = (TextView) findViewById(R.id.tv_notes);
		myNotesView = (TextView) findViewById(R.id.tv_mynotes);
		btnSearch = (Button) findViewById(R.id.imageButtonBD);
		btnRead = (Button) findViewById(R.id.imageButtonDU);
		btnFavorite = (Button) findViewById(R.id.imageButtonFav);
		btnReport = (Button) findViewById(R.id.imageButtonBUG);
		btnShareFx = (Button) findViewById(R.id.imageButtonFX);
		btnShowAnswer = (Button) findViewById(R.id.imageButtonDA);
		btnEdit = (Button) findViewById(R.id.imageButtonBJ);
		btnEditNotes = (Button) findViewById(R.id.imageButtonBJBJ);
		btnShowAnswer.setOnClickListener(this);// 查看答案
		btnShareFx.setOnClickListener(this);// 分享
		btnSearch.setOnClickListener(this);// 搜索
		btnRead.setOnClickListener(this);// 朗读
		btnReport.setOnClickListener(this);// 反馈错误
		btnFavorite.setOnClickListener(this);// 收藏该题
		btnEdit.setOnClickListener(this);// 编辑笔记
		btnEditNotes.setOnClickListener(this);// 保存笔记
		// One listener instance serves all six boxes because it reads the state of every box
		// anyway, whichever box fired.
		AnswerChangeListener answerListener = new AnswerChangeListener();
		checkBoxA.setOnCheckedChangeListener(answerListener);
		checkBoxB.setOnCheckedChangeListener(answerListener);
		checkBoxC.setOnCheckedChangeListener(answerListener);
		checkBoxD.setOnCheckedChangeListener(answerListener);
		checkBoxE.setOnCheckedChangeListener(answerListener);
		checkBoxF.setOnCheckedChangeListener(answerListener);
	}

	/**
	 * 判断SDCard是否存在
	 */
	private boolean isStorageMounted() {
		// True only when external storage is mounted for reading and writing; a read-only mount
		// counts as not available.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 截屏保存至内存卡并分享
	 */
	private void shareScreenshot() {
		// 获取主窗体（Activity）
		View view = getWindow().getDecorView();
		// 设置
		view.setDrawingCacheEnabled(true);
		// Caching has to be enabled and built before getDrawingCache returns a bitmap of the whole
		// window.
		view.buildDrawingCache();
		// 获取显示区域位图
		Bitmap screenBmp = view.getDrawingCache();
		// When there is no bitmap or storage is not mounted, the method returns without saving
		// anything or showing a message.
		if (screenBmp != null) {
			if (isStorageMounted()) {
				try {
					// 保存路径
					String SDCardRootDir = Environment.getExternalStorageDirectory() + File.separator
							+ "question_bank";
					// 截屏名称
					String fileName = SDCardRootDir + File.separator
							+ System.currentTimeMillis() + ".png";
					// The file name comes from the current time in milliseconds, so each share
					// writes a new file in the question_bank folder on external storage.
					File screenPic = new File(fileName);
					// Creates the folder on first use; when it already exists mkdirs returns
					// false, and that result is not checked.
					new File(SDCardRootDir).mkdirs();
					FileOutputStream fileOutStr = new FileOutputStream(
							screenPic);
					// The finally block closes the stream even when compress or flush throws; the
					// exception then reaches the outer catch and shows the failure toast.
					try {
						// PNG is lossless, so the quality value 100 has no effect on the output.
						screenBmp.compress(Bitmap.CompressFormat.PNG, 100,
								fileOutStr);
						fileOutStr.flush();
					} finally {
						fileOutStr.close();
					}
					Intent share_intent = new Intent();
					share_intent.setAction(Intent.ACTION_SEND);
					// The image is attached by a file URI to an ACTION_SEND intent of type
					// image/png.
					share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(screenPic));
					share_intent.setType("image/png");
					// The chooser is titled with the activity's title; any exception while writing
					// the file or starting the chooser ends in the same toast.
					startActivity(Intent.createChooser(share_intent,
							getTitle()));
				} catch (Exception e) {
					Toast.makeText(this, "分享失败，请检查SD卡！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 将字符串转为大写后按字符排序
	 */
	public String sortLetters(String str) {
		// Upper-cases then sorts the characters, so "dba" becomes "ABD". onClick uses it so that
		// typed letters in any order reach the same ascending digit form as the check boxes: "ca"
		// becomes "AC", then "13".
		char[] letters = str.toUpperCase().toCharArray();// 转变为char数组
		Arrays.sort(letters);// 对数据进行排序
		return new String(letters);
	}

	/**
	 * 按题号和题库名生成删除条件
	 */
	private String deleteWhere(CtjlbQuestion question) {
		// Matches rows by question number and bank name rather than by _id, and is used for both
		// the ctjlb and the collection tables, so both need these columns. For indexQuestion 12
		// and bank "math" the result is indexQuestion=12 and db_name='math'; sqlEscapeString adds
		// the quotes and escapes any quote inside the name.
		return "indexQuestion=" + question.getIndexQuestion() + " and   db_name="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(question.getDbName()));
	}

	/**
	 * 显示题目和答案
	 */
	private void showQuestion() {

		// Requires a non-empty list and index in the range 0 to total-1; every caller checks this
		// before calling. Resetting favorited means each displayed question starts with the
		// favourite button in insert mode.
		currentQuestion = questions.get(index);// 取出当前错题对象
		favorited = false;
		// Picture questions show the question and its options as two images, and the answer is
		// typed as letters into answerInput; the choice layouts are hidden.
		if (currentQuestion.getIsImgQuestion() == 1) {
			layoutImageQuestion.setVisibility(View.VISIBLE);
			layoutPicture.setVisibility(View.GONE);
			// Only the question number and a label are shown as text, because the question body is
			// in the imgTitle image.
			titleView.setText(Html.fromHtml((index + 1) + ".图示题"));
			// When there are no notes, a fixed placeholder text is shown instead.
			if (currentQuestion.getNotes() == null || currentQuestion.getNotes().isEmpty()) {
				notesView.setText(Html.fromHtml("\u6682\u65E0\u89E3\u7B54\uFF0C" + "\n"));
			} else {
				notesView.setText(Html.fromHtml(currentQuestion.getNotes() + "\n"));
			}
			notesView.setMovementMethod(LinkMovementMethod.getInstance());
			if (currentQuestion.getMyNotes() != null && !currentQuestion.getMyNotes().isEmpty()) {
				myNotesView.setText(Html.fromHtml("" + currentQuestion.getMyNotes()));
			} else {
				myNotesView.setText(Html.fromHtml("\u672A\u4F5C\u7B14\u8BB0"));
			}
			myNotesView.setMovementMethod(LinkMovementMethod.getInstance());
			// The explanation, the personal note and the note-save button stay hidden until the
			// answer or note buttons reveal them.
			notesView.setVisibility(View.INVISIBLE);
			myNotesView.setVisibility(View.INVISIBLE);
			btnEditNotes.setVisibility(View.INVISIBLE);// 隐藏笔记编辑按钮
			layoutChoice.setVisibility(View.GONE);
			layoutCheck.setVisibility(View.GONE);
			layoutAnswer.setVisibility(View.GONE);
			layoutNoteEdit.setVisibility(View.GONE);
			// A missing image replaces the title with an error message and hides the whole
			// picture-question layout. Bytes that cannot be decoded give a null bitmap and an
			// empty view, while exceptions thrown during decoding fall into the catch below with
			// the same message.
			try {
				if (currentQuestion.getImgTitle() != null) {
					byte[] data = currentQuestion.getImgTitle();
					Bitmap titleBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					imgQuestion.setVisibility(View.VISIBLE);
					imgQuestion.setImageBitmap(titleBitmap);
				} else {
					imgQuestion.setVisibility(View.INVISIBLE);
					titleView.setText("图片类题型载入失败，请检查你的题目录入是否完整正确");
					titleView.setVisibility(View.VISIBLE);
					layoutImageQuestion.setVisibility(View.GONE);
				}
				if (currentQuestion.getImgOption() != null) {
					byte[] data = currentQuestion.getImgOption();
					Bitmap optionBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					imgOption.setVisibility(View.VISIBLE);
					imgOption.setImageBitmap(optionBitmap);
				} else {
					imgOption.setVisibility(View.INVISIBLE);
					titleView.setText("图片类题型载入失败，请检查你的题目录入是否完整正确");
					titleView.setVisibility(View.VISIBLE);
					layoutImageQuestion.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				titleView.setText("图片类题型载入失败，请检查你的题目录入是否完整正确");
				titleView.setVisibility(View.VISIBLE);
				layoutImageQuestion.setVisibility(View.GONE);
			}
			// Restores an earlier typed answer from its stored digits; for example 13 is shown as
			// "AC", and 0 means unanswered, which gives an empty field.
			if (currentQuestion.getSelectedIndex() == 0) {
				answerInput.setText("");
			} else {
				try {
					answerInput.setText(
							((String.valueOf(currentQuestion.getSelectedIndex())).replaceAll("1", "A").replaceAll("2", "B")
									.replaceAll("3", "C").replaceAll("4", "D").replaceAll("5", "E")
									.replaceAll("6", "F")));
				} catch (Exception e) {
					Toast.makeText(this, "无效的答案", Toast.LENGTH_SHORT).show();
					answerInput.setText("");
				}
			}
		} else {
			// Text questions show the number and title, rendered as HTML with clickable links.
			layoutImageQuestion.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(Html.fromHtml((index + 1) + "." + currentQuestion.getTitle()));// 设置错题题干，通过错题对象的getTitle()进行获取
			titleView.setMovementMethod(LinkMovementMethod.getInstance());
			// The explanation ends with a web search link for the URL-encoded title, made
			// clickable by LinkMovementMethod.
			if (currentQuestion.getNotes() == null || currentQuestion.getNotes().isEmpty()) {
				notesView.setText(Html.fromHtml("\u6682\u65E0\u89E3\u7B54\uFF0C" + "\n" + "<a href='https://www.baidu.com/s?wd="
						+ URLEncoder.encode(currentQuestion.getTitle()) + "'>\u767E\u5EA6\u67E5\u67E5</a>"));
			} else {
				notesView.setText(Html.fromHtml(currentQuestion.getNotes() + "\n" + "<a href='https://www.baidu.com/s?wd="
						+ URLEncoder.encode(currentQuestion.getTitle()) + "'>\u767E\u5EA6\u67E5\u67E5</a>"));
			}
			notesView.setMovementMethod(LinkMovementMethod.getInstance());
			notesView.setVisibility(View.INVISIBLE);
			if (currentQuestion.getMyNotes() != null && !currentQuestion.getMyNotes().isEmpty()) {
				myNotesView.setText(Html.fromHtml("" + currentQuestion.getMyNotes()));
			} else {
				myNotesView.setText(Html.fromHtml("\u672A\u4F5C\u7B14\u8BB0"));
			}
			myNotesView.setMovementMethod(LinkMovementMethod.getInstance());
			// q_type 1 uses up to six radio options, 0 uses options A and B only, 2 uses check
			// boxes, and 3 to 5 show a single radio option with the answer points.
			int q_type = currentQuestion.getQType();
			if (q_type == 1) {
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
				// E and F are hidden when their text is null or empty, so a four-option question
				// shows four choices; INVISIBLE keeps their space in the layout.
				if (currentQuestion.getOptionE() == null || currentQuestion.getOptionE().isEmpty()) {
					radioOptionE.setVisibility(View.INVISIBLE);
				} else {
					radioOptionE.setVisibility(View.VISIBLE);
				}
				if (currentQuestion.getOptionF() == null || currentQuestion.getOptionF().isEmpty()) {
					radioOptionF.setVisibility(View.INVISIBLE);
				} else {
					radioOptionF.setVisibility(View.VISIBLE);
				}
				optionGroup.setVisibility(View.VISIBLE);
				checkBoxA.setVisibility(View.INVISIBLE);
				checkBoxB.setVisibility(View.INVISIBLE);
				checkBoxC.setVisibility(View.INVISIBLE);
				checkBoxD.setVisibility(View.INVISIBLE);
				checkBoxE.setVisibility(View.INVISIBLE);
				checkBoxF.setVisibility(View.INVISIBLE);
				layoutChoice.setVisibility(View.VISIBLE);
				layoutCheck.setVisibility(View.GONE);
				// Restores a radio choice saved by onClick. The group listener is registered only
				// at the end of this branch, so on the very first display this restore does not
				// update selectedIndex, while on later displays the listener copies it back into
				// selectedIndex.
				switch (currentQuestion.getSelectedIndex()) {
					case 1 :
						radioOptionA.setChecked(true);
						break;
					case 2 :
						radioOptionB.setChecked(true);
						break;
					case 3 :
						radioOptionC.setChecked(true);
						break;
					case 4 :
						radioOptionD.setChecked(true);
						break;
					case 5 :
						radioOptionE.setChecked(true);
						break;
					case 6 :
						radioOptionF.setChecked(true);
						break;
				}
			} else if (q_type == 0) {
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
				layoutChoice.setVisibility(View.VISIBLE);
				layoutCheck.setVisibility(View.GONE);
				switch (currentQuestion.getSelectedIndex()) {
					case 1 :
						radioOptionA.setChecked(true);
						break;
					case 2 :
						radioOptionB.setChecked(true);
						break;
				}
			} else if (q_type == 2) {
				checkBoxA.setText(currentQuestion.getOptionA());
				checkBoxB.setText(currentQuestion.getOptionB());
				checkBoxC.setText(currentQuestion.getOptionC());
				checkBoxD.setText(currentQuestion.getOptionD());
				checkBoxE.setText(currentQuestion.getOptionE());
				checkBoxF.setText(currentQuestion.getOptionF());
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
				} else {
					checkBoxE.setVisibility(View.VISIBLE);
				}
				if (currentQuestion.getOptionF() == null || currentQuestion.getOptionF().isEmpty()) {
					checkBoxF.setVisibility(View.INVISIBLE);
				} else {
					checkBoxF.setVisibility(View.VISIBLE);
				}
				layoutChoice.setVisibility(View.GONE);
				layoutCheck.setVisibility(View.VISIBLE);

				// Each digit found in the saved answer checks its box; for 24, B and D are
				// checked. Every setChecked fires AnswerChangeListener, so multiAnswer is "24"
				// again once the restore is done.
				if (String.valueOf(currentQuestion.getSelectedIndex()).contains("1")) {
					checkBoxA.setChecked(true);
				}
				if (String.valueOf(currentQuestion.getSelectedIndex()).contains("2")) {
					checkBoxB.setChecked(true);
				}
				if (String.valueOf(currentQuestion.getSelectedIndex()).contains("3")) {
					checkBoxC.setChecked(true);
				}
				if (String.valueOf(currentQuestion.getSelectedIndex()).contains("4")) {
					checkBoxD.setChecked(true);
				}
				if (String.valueOf(currentQuestion.getSelectedIndex()).contains("5")) {
					checkBoxE.setChecked(true);
				}
				if (String.valueOf(currentQuestion.getSelectedIndex()).contains("6")) {
					checkBoxF.setChecked(true);
				}
			} else if (q_type == 3 || q_type == 4 || q_type == 5) {
				// Types 3 to 5 show one radio option labelled with the answer points; choosing it
				// sets selectedIndex to 1, which the check button compares with the stored right
				// answer.
				radioOptionA.setText("答案要点：\n" + currentQuestion.getOptionA());
				radioOptionA.setVisibility(View.VISIBLE);
				radioOptionB.setVisibility(View.INVISIBLE);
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
				layoutChoice.setVisibility(View.VISIBLE);
				layoutCheck.setVisibility(View.GONE);
				switch (currentQuestion.getSelectedIndex()) {
					case 1 :
						radioOptionA.setChecked(true);
						break;
				}
			}

			// An attached picture is decoded from its stored bytes and shown; without one, the
			// picture layout collapses with GONE.
			if (currentQuestion.getPicture() != null) {
				// 把byte[]变成Bitmap对象
				byte[] data = currentQuestion.getPicture();
				Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
				imgPicture.setVisibility(View.VISIBLE);
				imgPicture.setImageBitmap(picture);
				layoutPicture.setVisibility(View.VISIBLE);
			} else {
				imgPicture.setVisibility(View.INVISIBLE);
				layoutPicture.setVisibility(View.GONE);
			}
			notesView.setVisibility(View.INVISIBLE);// 设置解答为不可见
			myNotesView.setVisibility(View.INVISIBLE);// 设置笔记为不可见
			btnEditNotes.setVisibility(View.INVISIBLE);// 隐藏笔记编辑按钮
			layoutAnswer.setVisibility(View.GONE);// 隐藏整个答案解析
			layoutNoteEdit.setVisibility(View.GONE);// 隐藏整个笔记编辑框
			// Registered on every text-question display; the same listener object simply replaces
			// itself.
			optionGroup.setOnCheckedChangeListener(this);// 注册RadioGroup发生改变事件监听
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == radioOptionA.getId()) {
			selectedIndex = 1;
		} else if (checkedId == radioOptionB.getId()) {
			selectedIndex = 2;
		} else if (checkedId == radioOptionC.getId()) {
			selectedIndex = 3;
		} else if (checkedId == radioOptionD.getId()) {
			selectedIndex = 4;
		} else if (checkedId == radioOptionE.getId()) {
			selectedIndex = 5;
		} else if (checkedId == radioOptionF.getId()) {
			selectedIndex = 6;
		}
	}

	@Override
	public void onClick(View v) {

		// 没有错题时不处理点击
		if (0 == total) {
			return;
		}

		// Before handling the clicked view, the pending answer is written into the current
		// question and back into the list, so showQuestion can restore it when the user returns to
		// this question.
		int q_type = currentQuestion.getQType();

		// 记录当前题目的作答
		if (currentQuestion.getIsImgQuestion() == 1) {
			if (answerInput.getText() == null || answerInput.getText().toString().isEmpty()) {
				currentQuestion.setSelectedIndex(0);
				questions.set(index, currentQuestion);
			} else {
				try {
					// The typed text is sorted and written back into the field, then each letter
					// is replaced by its digit, so "db" becomes "BD" and then 24. For q_type 0
					// only A and B are replaced, so any other letter makes parseInt throw and the
					// answer is reset to 0 with a toast.
					answerInput.setText((sortLetters(answerInput.getText().toString().trim())));
					if (q_type == 0) {
						currentQuestion.setSelectedIndex(Integer
								.parseInt((answerInput.getText().toString().trim()).replaceAll("A", "1")
										.replaceAll("B", "2")));
						questions.set(index, currentQuestion);
					}

					else if (q_type == 1 || q_type == 2) {
						currentQuestion.setSelectedIndex(Integer.parseInt(
								(answerInput.getText().toString().trim()).replaceAll("A", "1").replaceAll("B", "2")
										.replaceAll("C", "3").replaceAll("D", "4").replaceAll("E", "5")
										.replaceAll("F", "6")));
						questions.set(index, currentQuestion);
					}

					else if (q_type == 3 || q_type == 4 || q_type == 5) {
						// For types 3 to 5, any non-empty typed text is saved as answer 1.
						currentQuestion.setSelectedIndex(1);
						questions.set(index, currentQuestion);
					}
				} catch (Exception e) {
					Toast.makeText(this, "回答错误，无效的答案", Toast.LENGTH_SHORT).show();
					currentQuestion.setSelectedIndex(0);
					questions.set(index, currentQuestion);
				}
			}
		}

		else {
			if (q_type == 0 || q_type == 1) {
				currentQuestion.setSelectedIndex(selectedIndex);
				questions.set(index, currentQuestion);
			} else if (q_type == 2) {
				// No box checked saves 0; otherwise the digit string, such as "24", is saved as
				// the int 24.
				if (multiAnswer == null || multiAnswer == "") {
					currentQuestion.setSelectedIndex(0);
					questions.set(index, currentQuestion);
				} else {
					currentQuestion.setSelectedIndex(Integer.parseInt(multiAnswer));
					questions.set(index, currentQuestion);
				}
			}

			else if (q_type == 3 || q_type == 4 || q_type == 5) {
				currentQuestion.setSelectedIndex(selectedIndex);
				questions.set(index, currentQuestion);
			}
		}

		// Second phase: acts on the clicked view, using the answer saved above.
		Intent intent;
		switch (v.getId()) {
			case R.id.btn_previous :
				// Picture questions only need the text field cleared, since showQuestion refills
				// it from the saved answer.
				if (currentQuestion.getIsImgQuestion() == 1) {
					if (index > 0) {
						index--;
						answerInput.setText("");
						showQuestion();
					} else {
						Toast.makeText(this, "已经到头啦!", Toast.LENGTH_SHORT).show();
					}
				} else {
					if (index > 0) {
						index--;
						// showQuestion only ever sets options to checked and never unchecks them,
						// so every radio button and check box is cleared here first. Unchecking
						// the boxes fires AnswerChangeListener, which empties multiAnswer.
						imgPicture.setVisibility(View.INVISIBLE);// 清除图片
						// 取消选项选中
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
						// clearCheck does not reset selectedIndex through the listener, so both
						// answer fields are reset explicitly before redisplaying.
						optionGroup.clearCheck();
						selectedIndex = 0;
						multiAnswer = "";
						showQuestion();
					} else {
						Toast.makeText(this, "已经到头啦!", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.btn_goto :// 跳转到指定题目
				// The jump itself runs later in the dialog's positive button callback; cancelling
				// leaves everything unchanged.
				final EditText edtGoto = new EditText(this);
				edtGoto.setInputType(InputType.TYPE_CLASS_NUMBER);// 只能输入数字
				new AlertDialog.Builder(this).setTitle("题号").setIcon(android.R.drawable.ic_dialog_info).setView(edtGoto)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// An empty entry means question 1. Only digits can be typed; a
								// number too long for an int counts as out of range.
								int questionNumber = 1;
								if (edtGoto.getText() == null || edtGoto.getText().toString().isEmpty()) {
									questionNumber = 1;
								} else {
									try {
										questionNumber = Integer.parseInt(edtGoto.getText().toString());
									} catch (NumberFormatException e) {
										questionNumber = 0;
									}
								}
								// Accepts numbers 1 to total; anything else, including the 0 set
								// for an unparsable entry, shows the total and keeps the current
								// question.
								if (questionNumber < 1 || questionNumber > total) {
									Toast.makeText(getApplicationContext(), "题号超出题库总数范围：" + total,
											Toast.LENGTH_LONG).show();
									return;
								} else {
									// Before jumping, a correct answer to the current question
									// deletes its record. For picture questions an invalid typed
									// answer only shows a toast, and the jump still happens.
									if (currentQuestion.getIsImgQuestion() == 1) {
										// 判断填空题答案是否正确，正确则清除错题库中该题目
										try {
											if ((answerInput.getText() == null
													|| answerInput.getText().toString().isEmpty()) == false) {
												if (Integer
														.parseInt(answerInput.getText().toString().trim()
																.replaceAll("A", "1").replaceAll("B", "2")
																.replaceAll("C", "3").replaceAll("D", "4")
																.replaceAll("E", "5").replaceAll("F", "6")) == currentQuestion
																		.getRightAnswer()) {
													questionDao.delete("ctjlb", deleteWhere(currentQuestion), null);
												}
											}
										} catch (Exception e) {
											Toast.makeText(CtjlbActivity.this, "回答错误，无效的答案",
													Toast.LENGTH_LONG).show();
										}
										// Converts the 1-based number typed by the user to a
										// 0-based list index.
										index = questionNumber - 1;
										answerInput.setText("");
										showQuestion();
									} else {
										// 如果某题回答正确，直接消除错题库里的该题记录
										if ((selectedIndex == 0 && multiAnswer == "")
												|| (selectedIndex != currentQuestion.getRightAnswer()
														&& !multiAnswer.equals(String.valueOf(currentQuestion.getRightAnswer())))) {

										} else {
											questionDao.delete("ctjlb", deleteWhere(currentQuestion), null);
										}
										index = questionNumber - 1;
										imgPicture.setVisibility(View.INVISIBLE);// 清除图片
										// 取消选项选中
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
										selectedIndex = 0;
										multiAnswer = "";
										showQuestion();
									}
								}
							}
						}).setNegativeButton("取消", null).show();
				break;
			case R.id.btn_next :
				// index starts at 0 and is never decremented below 0, so in practice this early
				// return is not taken.
				if (index < 0) {
					return;
				} else {
					// For picture questions a correct typed answer deletes the record before
					// moving on; for choice questions moving forward deletes nothing, unlike the
					// goto dialog and the check button.
					if (currentQuestion.getIsImgQuestion() == 1) {
						// 判断填空题答案是否正确，正确则清除错题库中该题目
						if ((answerInput.getText() == null || answerInput.getText().toString().isEmpty()) == false) {
							try {
								if (Integer.parseInt(answerInput.getText().toString().trim()
										.replaceAll("A", "1")
										.replaceAll("B", "2").replaceAll("C", "3").replaceAll("D", "4")
										.replaceAll("E", "5").replaceAll("F", "6")) == currentQuestion.getRightAnswer()) {
									questionDao.delete("ctjlb", deleteWhere(currentQuestion), null);
								}
							} catch (Exception e) {
								// Reached when the typed letters do not parse, for example "X";
								// the toast turns the right answer's digits into letters, so 24 is
								// shown as "BD".
								Toast.makeText(CtjlbActivity.this,
										"回答错误，正确答案为"
												+ ((String.valueOf(currentQuestion.getRightAnswer())).replaceAll("1", "A")
														.replaceAll("2", "B").replaceAll("3", "C")
														.replaceAll("4", "D").replaceAll("5", "E")
														.replaceAll("6", "F")),
										Toast.LENGTH_LONG).show();
							}
						}
						// The last valid index is total-1; at the end, a toast is shown and the
						// index stays put.
						if (index < total - 1) {
							index++;
							answerInput.setText("");
							showQuestion();
						} else {
							Toast.makeText(this, "这已经是最后一题啦！", Toast.LENGTH_SHORT).show();
						}
					} else {
						if (index < total - 1) {
							index++;
							imgPicture.setVisibility(View.INVISIBLE);// 清除图片
							// 取消选项选中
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
							selectedIndex = 0;
							multiAnswer = "";
							showQuestion();
						} else {
							Toast.makeText(this, "这已经是最后一题啦！", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case R.id.btn_share :// 分享题目和答案
				// Both share buttons do the same screenshot share.
				shareScreenshot();
				break;
			case R.id.imageButtonFX :// 分享
				shareScreenshot();
				break;
			case R.id.imageButtonBUG :// 反馈错误

				// Picture questions have no text to report, so the error report button does
				// nothing for them.
				if (currentQuestion.getIsImgQuestion() == 1) {
					break;
				} else {
					// Opens a mail app with the question text and the right answer in the body.
					// For q_type 1 and 2 the answer digits become letters, so 13 becomes "AC";
					// q_type 0 maps 1 and 2 to two words, and q_type 3 to 5 map only 1.
					intent = new Intent(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("mailto:feedback@mail.example"));
					intent.putExtra(Intent.EXTRA_SUBJECT, "学在指尖题库BUG报告：");
					// A q_type outside 0 to 5 matches no case, so the mail is sent with a subject
					// and no body.
					switch (q_type) {
						case 0 :
							intent.putExtra(Intent.EXTRA_TEXT,
									currentQuestion.getTitle() + "\n" + currentQuestion.getOptionA() + "\n"
											+ currentQuestion.getOptionB() + "\n\n题库答案："
											+ ((String.valueOf(currentQuestion.getRightAnswer())).replaceAll("1", "正确")
													.replaceAll("2", "错误"))
											+ "\n");
							break;
						case 1 :
							intent.putExtra(Intent.EXTRA_TEXT,
									currentQuestion.getTitle() + "\n" + currentQuestion.getOptionA() + "\n"
											+ currentQuestion.getOptionB() + currentQuestion.getOptionC() + "\n"
											+ currentQuestion.getOptionD() + currentQuestion.getOptionE() + "\n"
											+ currentQuestion.getOptionF() + "\n\n题库答案："
											+ ((String.valueOf(currentQuestion.getRightAnswer())).replaceAll("1", "A")
													.replaceAll("2", "B").replaceAll("3", "C")
													.replaceAll("4", "D").replaceAll("5", "E")
													.replaceAll("6", "F"))
											+ "\n");
							break;
						case 2 :
							intent.putExtra(Intent.EXTRA_TEXT,
									currentQuestion.getTitle() + "\n" + currentQuestion.getOptionA() + "\n"
											+ currentQuestion.getOptionB() + currentQuestion.getOptionC() + "\n"
											+ currentQuestion.getOptionD() + currentQuestion.getOptionE() + "\n"
											+ currentQuestion.getOptionF() + "\n\n题库答案："
											+ ((String.valueOf(currentQuestion.getRightAnswer())).replaceAll("1", "A")
													.replaceAll("2", "B").replaceAll("3", "C")
													.replaceAll("4", "D").replaceAll("5", "E")
													.replaceAll("6", "F"))
											+ "\n");
							break;
						case 3 :
							intent.putExtra(Intent.EXTRA_TEXT,
									currentQuestion.getTitle() + "\n" + currentQuestion.getOptionA() + "\n"
											+ "\n题库答案："
											+ ((String.valueOf(currentQuestion.getRightAnswer())).replaceAll("1", "A"))
											+ "\n");
							break;
						case 4 :
							intent.putExtra(Intent.EXTRA_TEXT,
									currentQuestion.getTitle() + "\n" + currentQuestion.getOptionA() + "\n"
											+ "\n题库答案："
											+ ((String.valueOf(currentQuestion.getRightAnswer())).replaceAll("1", "A"))
											+ "\n");
							break;
						case 5 :
							intent.putExtra(Intent.EXTRA_TEXT,
									currentQuestion.getTitle() + "\n" + currentQuestion.getOptionA() + "\n"
											+ "\n题库答案："
											+ ((String.valueOf(currentQuestion.getRightAnswer())).replaceAll("1", "A"))
											+ "\n");
							break;
					}
					// Without an app that handles mailto links the exception is swallowed and
					// nothing visible happens.
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
				}
				break;
			case R.id.imageButtonDU :
				if (currentQuestion.getIsImgQuestion() == 1) {
					break;
				} else {
					// The spoken text is read back from the views that showQuestion filled, so
					// empty options are read as empty items between commas.
					String speechText = "";
					if (q_type == 1) {
						speechText = titleView.getText().toString() + "," + radioOptionA.getText() + ","
								+ radioOptionB.getText() + "," + radioOptionC.getText() + ","
								+ radioOptionD.getText() + "," + radioOptionE.getText() + ","
								+ radioOptionF.getText();
					} else if (q_type == 0) {
						speechText = titleView.getText().toString() + "," + radioOptionA.getText() + ","
								+ radioOptionB.getText();
					} else if (q_type == 2) {
						speechText = titleView.getText().toString() + "," + checkBoxA.getText() + ","
								+ checkBoxB.getText() + "," + checkBoxC.getText() + ","
								+ checkBoxD.getText() + "," + checkBoxE.getText() + "," + checkBoxF.getText();
					} else if (q_type == 3 || q_type == 4 || q_type == 5) {
						speechText = titleView.getText().toString() + "," + radioOptionA.getText();
					}
					// QUEUE_FLUSH cuts off any earlier speech. If the engine has not finished
					// starting or the language failed to load, the speak call has no audible
					// result.
					tts.speak(speechText + "," + "请选择", TextToSpeech.QUEUE_FLUSH, null);
				}
				break;
			case R.id.imageButtonBD :
				if (currentQuestion.getIsImgQuestion() == 1) {
					break;
				} else {
					// Opens the browser on a web search for the URL-encoded title; a failure to
					// start it is ignored.
					String url = "https://www.baidu.com/s?wd=" + URLEncoder.encode(currentQuestion.getTitle());
					try {
						Intent bdIntent = new Intent();
						bdIntent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(url);
						bdIntent.setData(content_url);
						startActivity(bdIntent);
					} catch (Exception e) {
					}
				}
				break;
			case R.id.btn_check :
				if (index < 0) {

				} else {
					// Picture questions are checked against the typed letters. Single-choice,
					// true-false and open types accept exactly one character, and multi-choice
					// accepts any number. A correct answer deletes the record from ctjlb; any
					// parse failure lands in the catch with a generic toast.
					if (currentQuestion.getIsImgQuestion() == 1) {
						try {
							if (q_type == 1) {
								if ((answerInput.getText() == null
										|| answerInput.getText().toString().isEmpty()) == true) {
									Toast.makeText(this, "您还没有做出选择", Toast.LENGTH_LONG).show();
								} else if (answerInput.getText().toString().length() > 1) {
									Toast.makeText(this, "答案错误，单选题应只有一个正确答案", Toast.LENGTH_LONG)
											.show();
								} else if (Integer
										.parseInt(answerInput.getText().toString().trim().replaceAll("A", "1")
												.replaceAll("B", "2").replaceAll("C", "3").replaceAll("D", "4")
												.replaceAll("E", "5").replaceAll("F", "6")) == currentQuestion
														.getRightAnswer()) {
									Toast.makeText(this, "好厉害！回答正确！", Toast.LENGTH_LONG).show();
									questionDao.delete("ctjlb", deleteWhere(currentQuestion), null);
								} else {
									String str = null;
									switch (currentQuestion.getRightAnswer()) {
										case 1 :
											str = "A";
											break;
										case 2 :
											str = "B";
											break;
										case 3 :
											str = "C";
											break;
										case 4 :
											str = "D";
											break;
										case 5 :
											str = "E";
											break;
										case 6 :
											str = "F";
											break;
									}
									Toast.makeText(this, "回答错误，正确答案为" + str, Toast.LENGTH_LONG).show();
								}
							} else if (q_type == 2) {
								if ((answerInput.getText() == null
										|| answerInput.getText().toString().isEmpty()) == true) {
									Toast.makeText(this, "您还没有做出选择", Toast.LENGTH_LONG).show();
								} else if (Integer
										.parseInt(answerInput.getText().toString().trim().replaceAll("A", "1")
												.replaceAll("B", "2").replaceAll("C", "3").replaceAll("D", "4")
												.replaceAll("E", "5").replaceAll("F", "6")) == currentQuestion
														.getRightAnswer()) {
									Toast.makeText(this, "好厉害！回答正确！", Toast.LENGTH_LONG).show();
									questionDao.delete("ctjlb", deleteWhere(currentQuestion), null);
								} else {
									Toast.makeText(this, "回答错误，正确答案为"
											+ ((String.valueOf(currentQuestion.getRightAnswer())).replaceAll("1", "A")
													.replaceAll("2", "B").replaceAll("3", "C")
													.replaceAll("4", "D").replaceAll("5", "E")
													.replaceAll("6", "F")),
											Toast.LENGTH_LONG).show();
								}
							} else if (q_type == 0) {
								if ((answerInput.getText() == null
										|| answerInput.getText().toString().isEmpty()) == true) {
									Toast.makeText(this, "您还没有做出选择", Toast.LENGTH_LONG).show();
								} else if (answerInput.getText().toString().length() > 1) {
									Toast.makeText(this, "答案错误，判断题输入A代表正确，B代表错误", Toast.LENGTH_LONG)
											.show();
								} else if (Integer.parseInt(answerInput.getText().toString().trim()
										.replaceAll("A", "1").replaceAll("B", "2")) == currentQuestion
												.getRightAnswer()) {
									Toast.makeText(this, "好厉害！回答正确！", Toast.LENGTH_LONG).show();
									questionDao.delete("ctjlb", deleteWhere(currentQuestion), null);
								} else {
									String str = null;
									switch (currentQuestion.getRightAnswer()) {
										case 1 :
											str = "正确";
											break;
										case 2 :
											str = "错误";
											break;
									}
									Toast.makeText(this, "回答错误，正确答案为：" + str, Toast.LENGTH_LONG)
											.show();
								}
							}
							else if (q_type > 2) {
								if ((answerInput.getText() == null
										|| answerInput.getText().toString().isEmpty()) == true) {
									Toast.makeText(this, "您还没有做出选择", Toast.LENGTH_LONG).show();
								} else if (answerInput.getText().toString().length() > 1) {
									Toast.makeText(this, "答案错误，填空简答题只需要输入A即表示正确", Toast.LENGTH_LONG)
											.show();
								} else if (Integer
										.parseInt(answerInput.getText().toString().trim().replaceAll("A", "1")) == currentQuestion
												.getRightAnswer()) {
									Toast.makeText(this, "好厉害！回答正确！", Toast.LENGTH_LONG).show();
									questionDao.delete("ctjlb", deleteWhere(currentQuestion), null);
								} else {
									String str = null;
									switch (currentQuestion.getRightAnswer()) {
										case 1 :
											str = "A";
											break;
									}
									Toast.makeText(this, "回答错误，填空简答请查看正确答案后输入A即可" + str, Toast.LENGTH_LONG)
											.show();
								}
							}
						} catch (Exception e) {
							Toast.makeText(this, "回答错误，无效的答案", Toast.LENGTH_LONG).show();
						}
					} else {
						// Text questions with radio options compare selectedIndex directly; for
						// q_type 0, 1 and 3 to 5, the value 0 means nothing was chosen.
						if (q_type == 1 || q_type == 0 || q_type == 3 || q_type == 4 || q_type == 5) {
							if (selectedIndex == 0) {
								Toast.makeText(this, "您还没有做出选择", Toast.LENGTH_LONG).show();
							} else if (selectedIndex == currentQuestion.getRightAnswer()) {
								Toast.makeText(this, "好厉害！回答正确！", Toast.LENGTH_LONG).show();
								questionDao.delete("ctjlb", deleteWhere(currentQuestion), null);
							} else {
								String str = null;
								// Turns the numeric right answer 1 to 6 into a letter for the
								// message; a value outside that range leaves str null.
								switch (currentQuestion.getRightAnswer()) {
									case 1 :
										str = "A";
										break;
									case 2 :
										str = "B";
										break;
									case 3 :
										str = "C";
										break;
									case 4 :
										str = "D";
										break;
									case 5 :
										str = "E";
										break;
									case 6 :
										str = "F";
										break;
								}
								Toast.makeText(this, "回答错误，正确答案为" + str, Toast.LENGTH_LONG).show();
							}
						} else if (q_type == 2) {
							if (multiAnswer == "") {
								Toast.makeText(this, "您还没有做出选择", Toast.LENGTH_LONG).show();
							} else if (multiAnswer.equals(String.valueOf(currentQuestion.getRightAnswer()))) {
								Toast.makeText(this, "好厉害！回答正确！", Toast.LENGTH_LONG).show();
								questionDao.delete("ctjlb", deleteWhere(currentQuestion), null);
							} else {
								Toast.makeText(
										this, "回答错误，正确答案为" + ((String
												.valueOf(currentQuestion.getRightAnswer())).replaceAll("1", "A")
														.replaceAll("2", "B").replaceAll("3", "C")
														.replaceAll("4", "D").replaceAll("5", "E")
														.replaceAll("6", "F")),
										Toast.LENGTH_LONG).show();
							}
						}
					}
				}
				break;
			case R.id.iv_picture :
				// The display screen gets the row _id and a type string naming which stored image
				// to load: picture, imgQuestion or imgOption.
				intent = new Intent(CtjlbActivity.this, picCtjDisplayActivity.class);
				intent.putExtra("id", currentQuestion.getId());
				intent.putExtra("type", "picture");
				startActivity(intent);
				break;
			case R.id.iv_imgQuestion :
				intent = new Intent(CtjlbActivity.this, picCtjDisplayActivity.class);
				intent.putExtra("id", currentQuestion.getId());
				intent.putExtra("type", "imgQuestion");
				startActivity(intent);
				break;
			case R.id.iv_imgOption :
				intent = new Intent(CtjlbActivity.this, picCtjDisplayActivity.class);
				intent.putExtra("id", currentQuestion.getId());
				intent.putExtra("type", "imgOption");
				startActivity(intent);
				break;
			case R.id.imageButtonFav :// 收藏该题
				if (index < 0) {

				} else {
					// Alternates between inserting and deleting. The insert copies every column of
					// the question into the collection table; the delete removes every collection
					// row with the same question number and bank name, so copies added by earlier
					// presses go too.
					if (favorited == false) {
						favorited = true;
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
						values.put("db_name", currentQuestion.getDbName());
						values.put("indexQuestion", currentQuestion.getIndexQuestion());
						collectionDao.insert("collection", values);
						Toast.makeText(CtjlbActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
					}

					else {
						favorited = false;
						collectionDao.delete("collection", deleteWhere(currentQuestion), null);
						Toast.makeText(CtjlbActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
					}
				}

				break;
			case R.id.imageButtonBJ :// 编辑笔记
				// The note panel and the answer panel are exclusive: showing one sets the other to
				// GONE.
				myNotesView.setVisibility(View.VISIBLE);
				btnEditNotes.setVisibility(View.VISIBLE);
				layoutNoteEdit.setVisibility(View.VISIBLE);
				layoutAnswer.setVisibility(View.GONE);
				break;
			case R.id.imageButtonDA :// 查看答案
				notesView.setVisibility(View.VISIBLE);// 设置答案可见
				layoutAnswer.setVisibility(View.VISIBLE);// 显示整个答案解析
				layoutNoteEdit.setVisibility(View.GONE);
				break;
			case R.id.imageButtonBJBJ :// 保存笔记
				final EditText input = new EditText(this);
				input.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				input.setLines(10);
				input.setSingleLine(false);
				input.setGravity(Gravity.TOP);
				// Pre-fills the dialog with the note text currently shown. When no note exists, the
				// dialog starts empty with a hint instead of the placeholder text.
				if (!(currentQuestion.getMyNotes() == null || currentQuestion.getMyNotes().isEmpty())) {
					// The dialog is filled from the rendered text of myNotesView, so any HTML tags
					// in the stored note are not carried into the editor.
					input.setText(myNotesView.getText().toString());
				} else {
					input.setHint("请输入你的笔记内容");
				}
				new AlertDialog.Builder(this).setTitle("笔记").setIcon(android.R.drawable.ic_dialog_info).setView(input)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								String value = input.getText().toString();
								ContentValues values = new ContentValues();
								values.put("mynotes", value);
								// Empty input is not saved. The update targets the row by _id,
								// while the in-memory question keeps its old note, so showQuestion
								// still shows the old text until the screen is opened again.
								if (value.isEmpty() == false) {
									database.update("ctjlb", values,
											"_id=" + currentQuestion.getId(), null);
									Toast.makeText(getApplicationContext(), "错题笔记更新成功，重新进入本模块后生效",
											Toast.LENGTH_LONG).show();
								}
								// Runs after both saved and empty input; it redraws the current
								// question, hides the note panel again and resets favorited.
								showQuestion();
							}
						}).setNegativeButton("取消", null).show();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: views are bound before any DAO or database work and before
		// showQuestion touches them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ctjlb);
		bindViews();
		collectionDao = new CollectionDao(this);
		questionDao = new CtjlbDao(this);
		questions = new ArrayList<>();
		dbHelper = new CtjlbDbHelper(this);
		database = dbHelper.getWritableDatabase();
		// Every row is read with no filter and no ordering, so the question order is whatever
		// order the database returns.
		Cursor cursor = database.query("ctjlb",
				new String[]{"_id", "title", "optionA", "optionB", "optionC", "optionD", "optionE", "optionF",
						"notes", "rightAnswer", "q_type", "picture", "mynotes", "imgTitle", "imgOption",
						"isImgQuestion", "indexQuestion", "db_name"},
				null, null, null, null, null);
		// With no records, the option controls are hidden and a toast is shown; the loop below
		// then adds nothing.
		if (cursor.getCount() == 0) {
			radioOptionA.setVisibility(View.INVISIBLE);
			radioOptionB.setVisibility(View.INVISIBLE);
			radioOptionC.setVisibility(View.INVISIBLE);
			radioOptionD.setVisibility(View.INVISIBLE);
			radioOptionE.setVisibility(View.INVISIBLE);
			radioOptionF.setVisibility(View.INVISIBLE);
			checkBoxA.setVisibility(View.INVISIBLE);
			checkBoxB.setVisibility(View.INVISIBLE);
			checkBoxC.setVisibility(View.INVISIBLE);
			checkBoxD.setVisibility(View.INVISIBLE);
			checkBoxE.setVisibility(View.INVISIBLE);
			checkBoxF.setVisibility(View.INVISIBLE);
			layoutChoice.setVisibility(View.GONE);
			btnEditNotes.setVisibility(View.INVISIBLE);// 隐藏笔记编辑按钮
			Toast.makeText(this, "您还没有任何错题记录", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "您还有" + cursor.getCount() + "道错题记录", Toast.LENGTH_SHORT).show();
		}
		while (cursor.moveToNext()) {
			// The column indexes follow the projection order above, so 16 is indexQuestion and 17
			// is db_name, with a literal 0 passed to the constructor between isImgQuestion and
			// indexQuestion.
			CtjlbQuestion question = new CtjlbQuestion(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
					cursor.getString(7), cursor.getString(8), cursor.getInt(9), cursor.getInt(10),
					cursor.getBlob(11), cursor.getString(12), cursor.getBlob(13), cursor.getBlob(14),
					cursor.getInt(15), 0, cursor.getInt(16), cursor.getString(17));
			questions.add(question);
		}
		cursor.close();
		// When total is 0, showQuestion is never called and currentQuestion stays null, which is
		// why onClick returns early in that case.
		total = questions.size();
		if (total > 0) {
			showQuestion();
		}
		// The engine starts up asynchronously and calls onInit on this activity when it is ready.
		tts = new TextToSpeech(this, this);// 初始化tts
	}

	@Override
	protected void onDestroy() {
		// Stops the speech engine and closes the helper, which also closes the database opened in
		// onCreate.
		tts.shutdown();
		dbHelper.close();
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
		// On success, switches to Chinese and warns when its voice data is missing or not
		// supported; a failed start-up shows nothing.
		if (status == TextToSpeech.SUCCESS) {
			int result = tts.setLanguage(Locale.CHINESE);// 设置朗读语言
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Toast.makeText(this, "中文语音包无效", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The press position is kept from ACTION_DOWN until the matching ACTION_UP; the vertical
	 * values are stored but do not affect the swipe decision.
	 */
	float touchDownX = 0, touchUpX = 0, touchDownY = 0, touchUpY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = event.getX();
			touchDownY = event.getY();
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			touchUpX = event.getX();
			touchUpY = event.getY();
			// A horizontal move of more than 50 pixels counts as a swipe: down at x=300 and up at
			// x=200 gives 100, so the next question is shown. performClick runs the same onClick
			// path as a button press, including saving the answer, and only touches that no child
			// view consumed reach this method.
			if (touchDownX - touchUpX > 50) {// 向左滑
				btnNext.performClick();
			} else if (touchUpX - touchDownX > 50) {// 向右滑
				btnPrevious.performClick();
			}
		}
		return super.onTouchEvent(event);
	}

}
